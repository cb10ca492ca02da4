package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Two Activities are taken: activity1 goes to RequestTask, while activity is kept as activity4 and
 * handed to loginWithImage. Unlike LoginTask, nothing is saved or notified here.
 */
class LoginWithParamsTask extends RequestTask
{
	
	final AccountManager owner;
	private final Activity activity4;
	private final String username;
	private final String password;
	private final String deviceId;
	private final String version;

	LoginWithParamsTask(final AccountManager owner, Activity activity1, ResultCallback resultCallback
			,final Activity activity, final String username, 
			final String password, final String deviceId, final String version)
	{
		super(activity1, resultCallback);
		this.owner = owner;
		this.activity4 = activity;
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
		return owner.loginWithImage(activity4, username,password, deviceId, version);
	}
}
