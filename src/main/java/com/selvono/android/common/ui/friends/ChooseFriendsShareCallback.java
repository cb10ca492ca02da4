/*
 * Stores the loaded share content on the choose-friends activity and logs the step and download
 * URL. Either outcome sets loading and dismisses the progress dialog only if selectAll is already
 * set. As a result, the dialog stays up until the friend list load has also finished.
 */
package com.selvono.android.common.ui.friends;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ShareContent;
import com.selvono.android.common.model.entity.ShareContentWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

class ChooseFriendsShareCallback implements ResultCallback<ShareContentWrapper>{
	
	final ChooseFriendsListActivity activity;
	
	ChooseFriendsShareCallback(ChooseFriendsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ShareContentWrapper wrap) {

		if (wrap != null && wrap.getResponse() != null) {

			ShareContent shareContent = wrap.getResponse();

			// shareTitle gets the download URL and shareUrl the logo URL; the share click puts
			// shareTitle at the end of the text and uses shareUrl as the image.
			activity.shareTitle = shareContent.getDownloadUrl();
			activity.shareText = shareContent.getShareContent();
			activity.shareUrl = shareContent.getLogo();

			activity.errorLogger.setStep(activity.getResources().getString(
					R.string.share));
			activity.errorLogger.setRequestParameter(" DownloadUrl： "
					+ activity.shareTitle);

		}

		activity.loading = true;

		if (activity.selectAll) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onFailure(String msg) {
		activity.loading = true;

		if (activity.selectAll) {
			activity.progressDialog.dismiss();
		}

		ToastUtils.show(activity, msg);
	}
}
