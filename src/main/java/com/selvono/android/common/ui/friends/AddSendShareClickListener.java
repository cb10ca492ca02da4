/*
 * Shares the invitation to Sina Weibo through ShareSDK when clicked, using the title, URL and logo
 * that AddSendShareCallback stored on the activity; the activity's platformListener gets the
 * outcome.
 */
package com.selvono.android.common.ui.friends;

import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

class AddSendShareClickListener implements View.OnClickListener {
	final AddSendActivity activity;
	AddSendShareClickListener(AddSendActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText(activity.inviteTitle + activity.inviteUrl);

		// The image is attached only when a logo URL was loaded.
		if (!TextUtils.isEmpty(activity.inviteContent)) {
			sp.setImageUrl(activity.inviteContent);
		}

		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.setPlatformActionListener(activity.platformListener);

		weibo.share(sp);
	}
}
