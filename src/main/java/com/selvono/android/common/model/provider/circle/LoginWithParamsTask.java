package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Two Activities are taken: taskActivity goes to RequestTask, while activity is kept as
 * imageActivity and handed to loginWithImage. Unlike LoginTask, nothing is saved or notified here.
 */
class LoginWithParamsTask extends RequestTask
{
	
	final AccountManager owner;
	private final Activity imageActivity;
	private final String username;
	private final String password;
	private final String deviceId;
	private final String version;

	LoginWithParamsTask(final AccountManager owner, Activity taskActivity, ResultCallback resultCallback
			,final Activity activity, final String username, 
			final String password, final String deviceId, final String version)
	{
		super(taskActivity, resultCallback);
		this.owner = owner;
		this.imageActivity = activity;
		this.username = username;
		this.password = password;
		this.deviceId = deviceId;
		this.version = version;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public LoginWrapper fetch() {
		return owner.loginWithImage(imageActivity, username,password, deviceId, version);
	}
}
