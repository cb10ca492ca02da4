/*
 * Finishes SettingMineActivity and dismisses the dialog when a button of the exit dialog is
 * clicked; the button index is not checked, so every button given this listener exits.
 */
package com.selvono.android.common.ui.homepage;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
   final SettingMineActivity activity;

   ExitConfirmListener(SettingMineActivity paramSettingMineActivity)
   {
      activity = paramSettingMineActivity;
   }

   @Override
   public void onClick(DialogInterface paramDialogInterface, int paramInt)
   {
      activity.finish();
      paramDialogInterface.dismiss();
   }
}
