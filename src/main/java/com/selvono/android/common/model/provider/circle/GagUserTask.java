/*
 * Task that forwards an int and a double to AccountManager's userRepository.gagUser and returns
 * its EntityWrapper as the request result.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Gags a user: the user id and the seconds are forwarded unchanged to gagUser, and the resulting
 * wrapper is the task result.
 */
class GagUserTask extends RequestTask
{
	final AccountManager owner;
	private final int index;
	/**
	 * Kept as a double and passed unchanged, so fractional values reach gagUser without rounding.
	 */
	private final double value;

	GagUserTask(AccountManager accountManager, Activity activity, ResultCallback resultCallback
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
