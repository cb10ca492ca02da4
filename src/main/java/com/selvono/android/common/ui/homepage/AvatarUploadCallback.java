/*
 * Handles the server's answer to an avatar upload started from SettingMineActivity, reading and
 * writing that activity's fields directly. Both outcomes first dismiss the progress dialog that
 * was shown when the upload began. On success, the picked photoUri becomes the displayed head
 * image and the user's icon, and the updated user detail is posted on the event bus and then
 * saved.
 */
package com.selvono.android.common.ui.homepage;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.BitmapHelper;
import com.selvono.android.common.utils.ToastUtils;

class AvatarUploadCallback implements ResultCallback<EntityWrapper> {
   final SettingMineActivity activity;

   AvatarUploadCallback(SettingMineActivity paramSettingMineActivity)
   {
      activity = paramSettingMineActivity;
   }

   @Override
   public void onFailure(String message) { activity.progressDialog.dismiss(); ToastUtils.showText(activity.context, message);
   }

   @Override
   public void onSuccess(EntityWrapper wrapper) {
      activity.progressDialog.dismiss(); 
      BitmapHelper.displayImage(activity.photoUri.toString(), activity.headView); 
      // The icon is set before the post and the save, so event subscribers and storage both
      // receive the new URI.
      activity.userDetail.setIcon(activity.photoUri.toString());
      activity.eventBus.post(activity.userDetail);
      activity.saveUserDetail(activity.userDetail); 
      ToastUtils.showText(activity.context, "头像修改成功");
   }
}
