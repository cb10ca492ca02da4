/*
 * Result handler for the saved-number login request. Both outcomes first close the activity's
 * progress dialog, then either move on or show an alert titled with a fixed label.
 */
package com.selvono.android.common.ui.launch;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.utils.UIHelper;

/**
 * Handles the password login of the saved-number screen: on success the app goes on through
 * LaunchActivity to the main screen, otherwise the server's message is shown.
 */
class SavedNumberLoginCallback implements ResultCallback<LoginWrapper> {
	final LoginSaveNumberActivity activity;

	SavedNumberLoginCallback(LoginSaveNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(LoginWrapper resp) {
		activity.progressDialog.dismiss();
		// Meta status 0 is the only success; any other status is handled as a refusal, and its
		// meta message is shown.
		if (resp.getMeta().getStatus() == 0) {
			LaunchActivity.launchWithCloseFlag(activity, true);
			// Finishes this screen right after starting the launch screen, so it does not stay
			// behind in the back stack.
			activity.finish();
		} else {
			UIHelper.showAlertDialog(activity, "提示", resp.getMeta().getMsg());
		}
	}

	@Override
	public void onFailure(String errorMsg) {
		activity.progressDialog.dismiss();
		// Shows only the text after the first ']': "[E1]Timeout" becomes "Timeout". With no ']',
		// indexOf gives -1, so substring(0) keeps the whole message.
		UIHelper.showAlertDialog(activity, "提示", errorMsg.substring(errorMsg.indexOf(']') + 1));
	}
}
