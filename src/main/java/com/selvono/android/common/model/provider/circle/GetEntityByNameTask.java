package com.selvono.android.common.model.provider.circle;

import android.content.Context;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Looks up an entity by name. Unlike the Activity-based tasks, it takes a plain Context and passes
 * showError through to RequestTask.
 */
class GetEntityByNameTask extends RequestTask
{
	final AccountManager owner;
    private final String key;

	GetEntityByNameTask(AccountManager accountManager, Context context, ResultCallback resultCallback,
	        boolean showError,
			   String key)
	{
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
