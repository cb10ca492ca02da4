/*
 * Registers a third-party account when RequestTask invokes request(), delegating to
 * AccountManager.loginWithCode.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class LoginWithCodeTask extends RequestTask {
	private final String phone;
	private final int type;
	private final String code;
	private final String password;
	final AccountManager owner;

	/**
	 * Arguments map by position. AccountManager.registerBySocial passes (mCountryCode,
	 * loginSource, name, code), so name arrives as code and code arrives as password.
	 */
	LoginWithCodeTask(AccountManager owner, Activity context, ResultCallback reusltCallback,String phone,int type,String code,String password) {
		super(context, reusltCallback);
		this.owner =owner;
		this.phone = phone;
		this.type = type;
		this.code = code;
		this.password= password;
	}

	@Override
	public Object request() {
		return login();
	}
	
	public LoginWrapper login(){
		// loginWithCode receives the fields in the same order they were stored.
		return owner.loginWithCode(phone, type, code, password);
	}
}
