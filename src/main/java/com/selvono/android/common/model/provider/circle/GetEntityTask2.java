package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Request task whose result is whatever the owner's repository returns from getEntity for the
 * given key, passed through unchanged.
 */
class GetEntityTask2 extends RequestTask
{
	final AccountManager owner;
    private final String key;

	GetEntityTask2(AccountManager accountManager, Activity activity, ResultCallback resultCallback
			   ,String key)
	{
		super(activity, resultCallback);
		this.owner = accountManager;
		this.key = key;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public EntityWrapper fetch() {
		return owner.userRepository.checkPhoneExists(key);
	}
}
