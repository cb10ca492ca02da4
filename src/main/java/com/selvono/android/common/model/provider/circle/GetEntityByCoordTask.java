package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Lookup by an index and a double value, both forwarded unchanged to gagUser. The
 * resulting wrapper is returned as the task result.
 */
class GetEntityByCoordTask extends RequestTask
{
	final AccountManager owner;
	private final int index;
	private final double value;

	GetEntityByCoordTask(AccountManager accountManager, Activity activity, ResultCallback resultCallback
			   ,int index, double value)
	{
		super(activity, resultCallback);
		this.owner = accountManager;
		this.index = index;
		this.value = value;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public EntityWrapper fetch() {
		return owner.userRepository.gagUser(index, value);
	}
}
