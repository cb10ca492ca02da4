/*
 * Logs in by phone with a captcha for AccountManager. On success it stores the login and phone
 * before connecting the IM with the stored token.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class LoginTask extends RequestTask
{
	final AccountManager owner;
	private final String username;
	private final String password;

	LoginTask(AccountManager accountManager, Activity activity, ResultCallback resultCallback
			   ,String username,String password)
	{
		super(activity, resultCallback);
		this.owner = accountManager;
		this.username = username;
		this.password = password;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public LoginWrapper fetch() {
		// username is what gets saved as the user's phone number below.
		LoginWrapper wrapper = owner.userRepository.phoneLoginWithCaptcha(username, password);
		// Only a non-null response counts as success. Saving happens before the IM connects, so
		// notified listeners find the login already stored.
		if (wrapper.getResponse()!=null) {
			owner.saveLogin(wrapper.getResponse());
			owner.saveUserPhone(username);
			AppContext.getInstance().getLoginNotifier().connectWithStoredToken();
		}
		// The wrapper is returned whether or not the response was null, so the callback also sees
		// failed logins.
		return wrapper;
	}
}
