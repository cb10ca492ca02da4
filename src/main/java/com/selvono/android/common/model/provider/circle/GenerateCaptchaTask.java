/*
 * Task that calls AccountManager's userRepository.generateCaptcha with a string and an int,
 * returning its EntityWrapper when RequestTask runs request().
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Asks for a captcha for the phone; the type goes to the repository as given, with no check here.
 */
class GenerateCaptchaTask extends RequestTask
{
	final AccountManager owner;
	private final String key;
	/**
	 * Despite its name, this int is only the second argument to generateCaptcha, and nothing here
	 * treats it as a page.
	 */
	private final int page;

	GenerateCaptchaTask(AccountManager accountManager, Activity activity, ResultCallback resultCallback
			   ,String key,int page)
	{
		super(activity, resultCallback);
		this.owner = accountManager;
		this.key = key;
		this.page = page;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public EntityWrapper fetch() {
		return owner.userRepository.generateCaptcha(key,page);
	}
}
