package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Submits a key and a value through the owner's repository. The returned wrapper is stored in
 * metaWrapper as well as returned.
 */
class SubmitTask extends RequestTask
{
	final AccountManager owner;
	private final String key;
	private final String value;

	SubmitTask(AccountManager accountManager, Activity activity, ResultCallback resultCallback
			   ,String key,String value)
	{
		super(activity, resultCallback);
		this.owner = accountManager;
		this.key = key;
		this.value = value;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public EntityWrapper fetch() {
		metaWrapper = owner.userRepository.changePassword(key,value);
		return metaWrapper;
	}
}
