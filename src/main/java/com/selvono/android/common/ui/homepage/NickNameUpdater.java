/*
 * One step of the profile save chain. When its request succeeds, it sends the current introduction
 * text as the new signature through userService, with uploadCallback receiving that result. A
 * failure stops the chain, dismissing the progress dialog and showing the message.
 */
package com.selvono.android.common.ui.homepage;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class NickNameUpdater implements ResultCallback<EntityWrapper> {
   final SettingMineActivity activity;

   NickNameUpdater(SettingMineActivity paramSettingMineActivity)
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
      String signature = activity.introductionEdit.getText().toString();
      activity.userService.updateSignature(activity,activity.uploadCallback,signature);
   }
}
