/*
 * Task that forwards two strings, key then value, to the account manager's
 * userRepository.confirmCaptcha when RequestTask calls request(), and hands back the MatchWrapper
 * it returns.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MatchWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Sends the phone and the captcha to the repository's confirmCaptcha in that order. Both are
 * Strings, so swapping them at a call site still compiles.
 */
class ConfirmCaptchaTask extends RequestTask
{
	final AccountManager owner;
	private final String key;
	private final String value;

	ConfirmCaptchaTask(AccountManager accountManager, Activity activity, ResultCallback resultCallback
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
	
	/**
	 * Reads owner.userRepository when the task runs, not when it is built. The wrapper is returned
	 * as is, null or not, since nothing here checks it.
	 */
	public MatchWrapper fetch() {
		return owner.userRepository.confirmCaptcha(key,value);
	}
}
