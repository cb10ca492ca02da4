/*
 * Receives the result of an update query for the main activity. When the response is present and
 * its update type is not 0, the response goes to a new UpdateChecker, which shows the update
 * dialog; failures are ignored.
 */
package com.selvono.android.common.ui;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.UpdateWrapper;
import com.selvono.android.common.model.image.AppUtils;

class MainUpdateCallback implements ResultCallback<UpdateWrapper> {

	final MainActivity mainActivity;

	MainUpdateCallback(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onSuccess(UpdateWrapper response) {
		// 检测版本更新
		if (response != null && AppUtils
				.getUpdateType(mainActivity, response.getResponse()) != 0) {
			// The checker recomputes the type itself, so from this path its 'latest version' toast
			// shows only if that second call returns 0.
			new UpdateChecker(mainActivity).check(mainActivity, response);
		}
	}

	@Override
	public void onFailure(String message) {

	}
}
