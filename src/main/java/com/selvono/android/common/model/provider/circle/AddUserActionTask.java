/*
 * request() passes the stored string to owner.userRepository.addUserAction and returns the
 * resulting wrapper unchanged.
 */
package com.selvono.android.common.model.provider.circle;

import android.content.Context;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Sends a user action to the server. Unlike the Activity-based tasks, it takes a plain Context and
 * passes showError through to RequestTask.
 */
class AddUserActionTask extends RequestTask
{
	final AccountManager owner;
    private final String key;

	AddUserActionTask(AccountManager accountManager, Context context, ResultCallback resultCallback,
	        boolean showError,
			   String key)
	{
		// showError goes to RequestTask's three-argument constructor, which decides what it
		// controls.
		super(context, resultCallback,showError);
		this.owner = accountManager;
		this.key = key;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public EntityWrapper fetch() {
		return owner.userRepository.addUserAction(key);
	}
}
