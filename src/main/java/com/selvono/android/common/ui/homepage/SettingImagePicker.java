/*
 * Uploads the cropped image chosen through ImagePickerBase as the avatar in SettingMineActivity.
 */
package com.selvono.android.common.ui.homepage;

import android.app.Activity;
import android.net.Uri;

import com.selvono.android.common.utils.UIHelper;

class SettingImagePicker extends ImagePickerBase {
   final SettingMineActivity activity8;

   SettingImagePicker(SettingMineActivity paramSettingMineActivity, Activity paramActivity)
   {
      super(paramActivity);
      activity8 = paramSettingMineActivity;
   }

   @Override
   public void onImageSelected(Uri uri)
   {
      // photoUri and progressDialog are set before the upload, so AvatarUploadCallback can later
      // show the image and dismiss the dialog; avatarCallback receives the result.
      activity8.photoUri = uri; 
      activity8.progressDialog = UIHelper.showProgressDialog(activity8, "正在上传中请稍等...", false);
      activity8.userService.uploadAvatar(activity8,activity8.avatarCallback,uri.toString());
   }
}
