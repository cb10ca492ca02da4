/*
 * request() passes the stored string to owner.userRepository.addGetuiClientId and returns the
 * wrapper unchanged. RequestTask decides what happens with that wrapper.
 */
package com.selvono.android.common.model.provider.circle;

import android.content.Context;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Sends the push client id to the server. It takes a Context rather than an Activity and passes
 * showError through to RequestTask.
 */
class AddGetuiClientIdTask extends RequestTask
{
	final AccountManager owner;
    private final String key;

	AddGetuiClientIdTask(AccountManager accountManager, Context context, ResultCallback resultCallback, boolean showError,
			   String key)
	{
		super(context, resultCallback, showError);
		this.owner = accountManager;
		this.key = key;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public EntityWrapper fetch() {
		// userRepository is read through owner when the request runs, not captured at
		// construction.
		return owner.userRepository.addGetuiClientId(key);
	}
}
