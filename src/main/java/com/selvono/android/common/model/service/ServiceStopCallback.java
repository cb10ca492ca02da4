/*
 * Callback for a request made on behalf of ErrorLoggerService: on success it clears the stored
 * error-log preferences and then stops the service, while failure leaves both the logs and the
 * service running.
 */
package com.selvono.android.common.model.service;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.PrefsManager;

class ServiceStopCallback implements ResultCallback<EntityWrapper> {
	final ErrorLoggerService service;

	ServiceStopCallback(ErrorLoggerService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(EntityWrapper wrapper) {

		// Clearing runs before stopSelf, and only on success, so stored logs are dropped only
		// after the request succeeded.
		PrefsManager.getInstance().getErrorLogPrefs().clear();
		service.stopSelf();
	}

	@Override
	public void onFailure(String msg) {

	}
}
