/*
 * Sends two strings and an int to owner.userRepository.bindAccount and returns the wrapper it
 * gives.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Argument order here must match bindAccount. Since key and key2 share a type, swapping
 * them still compiles.
 */
class BindAccountTask extends RequestTask
{
	final AccountManager owner;
	private final String key;
	private final String key2;
	private final int value;

	BindAccountTask(AccountManager accountManager, Activity activity, ResultCallback resultCallback
			   ,String key, String key2, int value)
	{
		super(activity, resultCallback);
		this.owner = accountManager;
		this.key = key;
		this.key2 = key2;
		this.value = value;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public EntityWrapper fetch() {
		// The repository is reached through owner when the request runs. Unlike
		// ChangePasswordTask, the answer is only returned, not also kept on the task.
		return owner.userRepository.bindAccount(key, key2, value);
	}
}
