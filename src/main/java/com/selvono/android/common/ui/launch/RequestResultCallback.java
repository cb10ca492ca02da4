/*
 * Handles a request made through a VerifyCodeHelper flow, keeping the request code and a message
 * for later. Both paths close the flow's loading dialog and log. Success passes the code to
 * onOptionSelected, and failure passes the error and the stored message to showError.
 */
package com.selvono.android.common.ui.launch;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;

class RequestResultCallback implements ResultCallback<EntityWrapper> {
	private final int requestCode;
	private final String message;
	final VerifyCodeHelper flow;

	RequestResultCallback(VerifyCodeHelper flow, int requestCode,
			String message) {
		this.flow = flow;
		this.requestCode = requestCode;
		this.message = message;
	}

	@Override
	public void onSuccess(EntityWrapper r) {
		flow.loadingDialog.dismiss();
		flow.errorLogger.setRequestResult(1);
		flow.errorLogger.setResultDescription("成功");
		flow.errorLogger.SetErrorLogger(flow.errorLogger);
		// In CaptchaFlowController this override is empty, so nothing follows the log there.
		flow.onOptionSelected(requestCode);
	}

	@Override
	public void onFailure(String errorMsg) {
		flow.loadingDialog.dismiss();
		flow.errorLogger.setRequestResult(0);
		flow.errorLogger.setResultDescription("失败");
		flow.errorLogger.setRemark(errorMsg);
		flow.errorLogger.SetErrorLogger(flow.errorLogger);
		flow.showError(errorMsg, message);
	}
}
