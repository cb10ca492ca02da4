/*
 * Task that forwards two ints, start then end, to AccountManager's userRepository.freezeUser and
 * returns the EntityWrapper as its result.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Freezes a user: the two values are passed to freezeUser unchanged, and any checking is left to
 * the repository.
 */
class FreezeUserTask extends RequestTask
{
	final AccountManager owner;
	/**
	 * No ordering between start and end is enforced. They reach freezeUser in the order they were
	 * given to the constructor.
	 */
	private final int start;
    private final int end;

	FreezeUserTask(AccountManager accountManager, Activity activity, ResultCallback resultCallback
			   ,int start, int end)
	{
		super(activity, resultCallback);
		this.owner = accountManager;
		this.start = start;
		this.end = end;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public EntityWrapper fetch() {
		return owner.userRepository.freezeUser(start, end);
	}
}
