/*
 * Thin request that passes one string to owner.userRepository.checkPhoneExists and returns its
 * wrapper.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Asks the owner's repository whether the phone is registered; the answer is passed through
 * unchanged.
 */
class CheckPhoneExistsTask extends RequestTask
{
	final AccountManager owner;
    private final String key;

	CheckPhoneExistsTask(AccountManager accountManager, Activity activity, ResultCallback resultCallback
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
		// key is sent without checks, so an empty value reaches the repository as is.
		return owner.userRepository.checkPhoneExists(key);
	}
}
