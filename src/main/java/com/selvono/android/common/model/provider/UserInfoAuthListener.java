/*
 * Turns a ShareSDK user-info response into a User and hands it to the callback on the activity's
 * UI thread. platformType picks which response keys are read: types 2, 1 and 3 each have their own
 * mapping, and any other value yields an empty User. Error and cancel post runnables that report a
 * failure instead.
 */
package com.selvono.android.common.model.provider;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.User;

import java.util.HashMap;

class UserInfoAuthListener implements PlatformActionListener {
	final ShareManager provider;
	private final ResultCallback callback;
	private final int platformType;
	private final Activity activity;

	UserInfoAuthListener(ShareManager provider, Activity activity, int platformType, ResultCallback callback) {
		this.provider = provider;
		this.activity = activity;
		this.platformType = platformType;
		this.callback = callback;
	}

	@Override
	public void onError(Platform platform, int action, Throwable arg2) {
		activity.runOnUiThread(new UserInfoErrorRunnable(this, callback));
	}

	@Override
	public void onComplete(Platform platform, int arg1, HashMap<String, Object> values) {
		User user = new User();
		if (platformType == 2) {
			user.setUserIcon((String) values.get("avatar_large"));
			user.setNickName((String) values.get("name"));
			int sex;
			// Gender values m and f become sex 0 and 1; anything else, including a missing value,
			// gives -1.
			if ("m".equals(values.get("gender")))
				sex = 0;
			else if ("f".equals(values.get("gender")))
				sex = 1;
			else
				sex = -1;
			// The city is the second space-separated part of location, so "A B" gives "B". A
			// location without a space, or a missing location or description, leaves that field unset.
			Object location = values.get("location");
			String[] locationParts = location == null ? new String[0] : location.toString().split(" ");
			if (locationParts.length > 1)
				user.setCity(locationParts[1]);
			Object description = values.get("description");
			if (description != null)
				user.setSignature(description.toString());
			user.setSex(sex);
		}
		if (platformType == 1) {
			user.setUserIcon((String) values.get("figureurl_qq_2"));
			user.setNickName((String) values.get("nickname"));
			int sex;
			// Here the platform's male and female gender strings map to 0 and 1; any other value
			// gives -1.
			if ("男".equals(values.get("gender")))
				sex = 0;
			else if ("女".equals(values.get("gender")))
				sex = 1;
			else
				sex = -1;
			user.setSex(sex);
		}
		if (platformType == 3) {
			// The head value gets /100 appended before it is stored as the icon; no sex, city or
			// signature is set for this type.
			user.setUserIcon((String) values.get("head") + "/100");
			user.setNickName((String) values.get("nick"));
		}
		activity.runOnUiThread(new UserInfoSuccessRunnable(this, callback, user));
	}

	@Override
	public void onCancel(Platform platform, int arg1) {
		activity.runOnUiThread(new UserInfoCancelRunnable(this, callback));
	}
}
