/*
 * Checks the nickname when its dialog is confirmed.
 */
package com.selvono.android.common.ui.homepage;

import android.content.DialogInterface;

import com.selvono.android.common.utils.UIHelper;

class NickNameConfirmListener implements DialogInterface.OnClickListener {
   final SettingMineActivity activity;

   NickNameConfirmListener(SettingMineActivity paramSettingMineActivity)
   {
      activity = paramSettingMineActivity;
   }

   @Override
   public void onClick(DialogInterface paramDialogInterface, int paramInt)
   {
      paramDialogInterface.dismiss();

      // nicknameWeight is kept by NickNameWatcher as the length plus countWideChars. A weight
      // under 4 shows an alert and saves nothing. Otherwise a progress dialog is shown before
      // saveNickname, so the save callbacks can dismiss it.
      if (activity.nicknameWeight >= 4)
      {
         activity.progressDialog = UIHelper.showProgressDialog(activity, "正在保存中请稍等...", false);
          activity.saveNickname();
      }
      else
      {
         UIHelper.showAlertDialog(activity.context, "提示", "昵称不得少于4个字符");
      }
   }
}
