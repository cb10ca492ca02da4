/*
 * Builds a Weibo post mentioning every checked friend and shares it through ShareSDK, reporting to
 * the activity's platformListener.
 */
package com.selvono.android.common.ui.friends;

import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

class ChooseFriendsShareClickListener implements View.OnClickListener {
	final ChooseFriendsListActivity activity;
	
	ChooseFriendsShareClickListener(ChooseFriendsListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		StringBuilder sb = new StringBuilder();
		// checkedStates and friends are read by the same index, so the two lists must stay
		// aligned.
		for (int i = 0; i < activity.checkedStates.size(); i++) {
			Boolean state = activity.checkedStates.get(i);
			if (state) {
				ChooseFriendsListActivity.FriendItem item = activity.friends.get(i);
				sb.append("@").append(item.name).append(",");
			}

		}

		String tags = "";
		// Trims the trailing comma: checked names A and C give "@A,@C," and then "@A,@C"; with
		// nothing checked, tags stays empty.
		if (!TextUtils.isEmpty((sb)) && sb.toString().endsWith(",")) {
			tags = sb.substring(0, sb.length() - 1);
		}

		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText(activity.shareText + tags + activity.shareTitle);
		sp.setImageUrl(activity.shareUrl);

		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.setPlatformActionListener(activity.platformListener);

		weibo.share(sp);
		
	}
}
