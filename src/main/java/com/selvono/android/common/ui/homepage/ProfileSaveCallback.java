/*
 * A step in saving SettingMineActivity's profile. Once its request succeeds, the typed nickname is
 * written into the local user detail. The gender update is then sent, with detailCallback
 * receiving its answer. Failure ends the chain, dismissing the progress dialog and showing the
 * message.
 */
package com.selvono.android.common.ui.homepage;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.utils.ToastUtils;

class ProfileSaveCallback implements ResultCallback<EntityWrapper> {
   final SettingMineActivity activity;

   ProfileSaveCallback(SettingMineActivity paramSettingMineActivity)
   {
      activity = paramSettingMineActivity;
   }

   @Override
   public void onFailure(String message) {
      activity.progressDialog.dismiss();
      ToastUtils.showText(activity.context, message);
   }

   @Override
   public void onSuccess(EntityWrapper wrapper) {
	   // Falls back to the stored current user when the activity has no user detail.
	   if (activity.userDetail == null)
	   {
		   activity.userDetail =AppContext.getInstance().getUserStore().getCurrentUser();
	   }

      // An empty nickname field keeps the stored nickname instead of saving a blank one.
      if (!StringUtils3.isEmpty(activity.nicknameEdit.getText().toString()))
      {
    	  activity.userDetail.setNickName(activity.nicknameEdit.getText().toString());
          AppContext.getInstance().getUserStore().saveUserDetail(activity.userDetail);
      }
      
      // Runs whether or not the nickname was saved, sending sexValue as set by
      // GenderSelectListener, for example 0, 1 or 2.
      activity.userService.updateSex(activity,activity.detailCallback,activity.sexValue);
   }
}
