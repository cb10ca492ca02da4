package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Paged lookup by key. The page goes to the repository as given, with no check here for negative
 * or out-of-range values.
 */
class GetEntityByKeyTask extends RequestTask
{
	final AccountManager owner;
	private final String key;
	private final int page;

	GetEntityByKeyTask(AccountManager accountManager, Activity activity, ResultCallback resultCallback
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
