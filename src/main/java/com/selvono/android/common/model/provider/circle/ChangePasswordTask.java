/*
 * request() delegates to fetch, which calls the repository's changePassword and keeps the answer
 * as well as returning it.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Changes the password through the owner's repository with the two given strings. The returned
 * wrapper is stored in metaWrapper as well as returned.
 */
class ChangePasswordTask extends RequestTask
{
	final AccountManager owner;
	private final String key;
	private final String value;

	ChangePasswordTask(AccountManager accountManager, Activity activity, ResultCallback resultCallback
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
		// metaWrapper is not declared in this class, so it is inherited from RequestTask. The same
		// object is both stored and returned.
		metaWrapper = owner.userRepository.changePassword(key,value);
		return metaWrapper;
	}
}
