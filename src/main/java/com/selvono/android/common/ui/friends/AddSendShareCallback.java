/*
 * Fills the add-send screen once share content is loaded. It closes the progress dialog on either
 * outcome, enables the title bar's right button, and stores the download URL, share title and logo
 * URL that the share click later reads.
 */
package com.selvono.android.common.ui.friends;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ShareContent;
import com.selvono.android.common.model.entity.ShareContentWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

class AddSendShareCallback implements ResultCallback<ShareContentWrapper> {
	
	final AddSendActivity activity;
	
	AddSendShareCallback(AddSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ShareContentWrapper wrap) {
		// Dismissed before the null check so the dialog also closes when the response is empty.
		activity.dialog.dismiss();
		if (wrap != null && wrap.getResponse() != null) {
			activity.titleBar.setRightButtonEnabled(true);

			ShareContent shareContent = wrap.getResponse();

			activity.inviteUrl = shareContent.getDownloadUrl();
			activity.inviteTitle = shareContent.getShareContent();
			activity.inviteContent = shareContent.getLogo();
			

			// The shared title is the server text with friendName appended, and the same string is
			// shown in textView.
			activity.inviteTitle = shareContent.getShareContent() + activity.friendName;
			activity.textView.setText(activity.inviteTitle);
			// inviteContent keeps the logo URL, which is only loaded into logoView when it is
			// non-empty.
			if (!TextUtils.isEmpty(shareContent.getLogo())) {
				activity.inviteContent = shareContent.getLogo();
				ImageLoader.getInstance().displayImage(activity.inviteContent, activity.logoView, activity.displayOptions);
			}

			activity.errorLogger.setStep(activity.getResources().getString(
					R.string.share));
			activity.errorLogger.setRequestParameter(" DownloadUrl： "
					+ activity.inviteUrl);

		}

	}

	@Override
	public void onFailure(String msg) {
		activity.dialog.dismiss();
		ToastUtils.show(activity, msg);
	}
}
