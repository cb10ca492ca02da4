/*
 * Logs in with a third-party account on the RequestTask background path. On success it stores the
 * session through AccountManager.saveLogin and then reconnects the token service.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class LoginByPasswordTask extends RequestTask {
	private final int type;
	private final String password;
	final AccountManager owner;

	LoginByPasswordTask(AccountManager owner, Activity context, ResultCallback reusltCallback,int type,String password) {
		super(context, reusltCallback);
		this.owner = owner;
		this.type = type;
		this.password = password;
	}

	@Override
	public Object request() {
		return loginByPassword();

	}
	public LoginWrapper loginByPassword(){
		LoginWrapper lw = owner.userRepository
				.thirdAccountLogin(type, password);
		// saveLogin also fetches the server user detail. If that fails it clears the session and
		// throws NetWorkRequestException, so the token service reconnects only after a complete
		// save.
		if (lw.getMeta().getStatus() == 0) {
			// We are logged in
			owner.saveLogin(lw.getResponse());
			AppContext.getInstance().getTokenService()
					.connectWithStoredToken();
		}
		return lw;
	}
}
