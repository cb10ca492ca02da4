/*
 * Asks AccountManager's user repository whether the account's password is empty. request simply
 * returns fetch's PasswordIsNullWrapper so RequestTask can pass it on.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.PasswordIsNullWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class GetPasswordStatusTask extends RequestTask
{
	final AccountManager owner;

	GetPasswordStatusTask(AccountManager accountManager, Activity activity, ResultCallback resultCallback
			   )
	{
		super(activity, resultCallback);
		this.owner = accountManager;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public PasswordIsNullWrapper fetch() {
		return owner.userRepository.checkPasswordIsNull();
	}
}
