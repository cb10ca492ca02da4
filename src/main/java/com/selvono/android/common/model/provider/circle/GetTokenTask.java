/*
 * Task that reads a token from AccountManager's userRepository.getToken.
 */
package com.selvono.android.common.model.provider.circle;

import android.content.Context;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Fetches a token from the repository. The task result is a plain String, not a wrapper, so
 * callers must expect that type.
 */
class GetTokenTask extends RequestTask
{
	final AccountManager owner;

	/**
	 * Unlike the other tasks, it takes a Context rather than an Activity and passes showError to
	 * the three-argument RequestTask constructor.
	 */
	GetTokenTask(AccountManager accountManager, Context context, ResultCallback resultCallback, boolean showError)
	{
		super(context, resultCallback, showError);
		this.owner = accountManager;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public String fetch() {
		return owner.userRepository.getToken();
	}
}
