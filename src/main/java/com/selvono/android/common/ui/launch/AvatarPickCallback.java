/*
 * Handles an image chosen through the picker base class. It decodes the image into the
 * registration activity's avatar bitmap, shows it in the avatar view and records its URI string
 * for the later register call.
 */
package com.selvono.android.common.ui.launch;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;

import com.selvono.android.common.ui.homepage.ImagePickerBase;
import com.selvono.android.common.utils.BitmapHelper;

import java.io.FileNotFoundException;
import java.io.IOException;

class AvatarPickCallback extends ImagePickerBase {
	final UserInfoPhoneNumberActivity userInfoActivity;

	AvatarPickCallback(UserInfoPhoneNumberActivity userInfoActivity, Activity activity) {
		super(activity);
		this.userInfoActivity = userInfoActivity;
	}

	@Override
	public void onImageSelected(Uri uri) {
		try {
			// If decoding throws, avatar keeps its previous value and the image view is not
			// updated, yet avatarUri below is still overwritten with the new URI.
			userInfoActivity.avatar = MediaStore.Images.Media.getBitmap(
					userInfoActivity.getContentResolver(), uri);
			BitmapHelper.displayImage(uri.toString(), userInfoActivity.chooseIcon);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		//avatarUri用来在上传头像时使用
		userInfoActivity.avatarUri = uri.toString();
	}
}
