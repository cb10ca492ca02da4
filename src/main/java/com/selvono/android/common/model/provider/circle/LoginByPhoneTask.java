/*
 * Logs in with phone and password on the RequestTask background path. On success it saves the
 * session, remembers the phone in DraftManager, and reconnects the token service.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class LoginByPhoneTask extends RequestTask {
	private final String phone;
	private final String password;
	final AccountManager owner;

	LoginByPhoneTask(AccountManager owner, Activity context, ResultCallback reusltCallback,String phone,String password) {
		super(context, reusltCallback);
		this.owner =owner;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public Object request() {	
		return loginByPhone();
	}
	
	public LoginWrapper loginByPhone(){
		LoginWrapper lw = owner.userRepository
				.userLogin(phone,password);
		// Status 0 is the only success case. For any other status the wrapper is returned
		// untouched and nothing is stored.
		if (lw.getMeta().getStatus() == 0) {
			// We are logged in
			owner.saveLogin(lw.getResponse());
			// Runs only after saveLogin has returned, because saveLogin throws on failure.
			owner.saveUserPhone(phone);
			AppContext.getInstance().getTokenService()
					.connectWithStoredToken();
		}
		return lw;
	}

}
