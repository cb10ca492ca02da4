/*
 * fetch calls confirmCaptchaLogin with the two strings. On a non-null response it saves the login,
 * stores username as the user's phone, and then asks the login notifier to connect with the stored
 * token. The wrapper is returned whether or not those steps ran.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Registration request. On success it follows the same save-then-notify steps as LoginTask, so a
 * new account is left logged in.
 */
class ConfirmCaptchaLoginTask extends RequestTask
{
	final AccountManager owner;
	private final String username;
	private final String password;

	ConfirmCaptchaLoginTask(AccountManager accountManager, Activity activity, ResultCallback resultCallback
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
		LoginWrapper wrapper = owner.userRepository.confirmCaptchaLogin(username, password);
		// A null response means no login is stored and no notification is sent, but the wrapper is
		// still returned.
		if (wrapper.getResponse()!=null) {
			// The login and the phone are saved before connectWithStoredToken is called, so
			// anything that call reads from storage already reflects this account.
			owner.saveLogin(wrapper.getResponse());
			// username is stored as the phone, so the value given as username is expected to be
			// the phone number.
			owner.saveUserPhone(username);
			AppContext.getInstance().getLoginNotifier().connectWithStoredToken();
		}
		return wrapper;
	}
}
