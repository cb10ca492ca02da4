/*
 * Shows the signature counter row while the introduction field has focus, and swaps it back for
 * line1View when focus leaves.
 */
package com.selvono.android.common.ui.homepage;

import android.view.View;

class SignatureFocusListener implements View.OnFocusChangeListener {
   final SettingMineActivity activity;

   SignatureFocusListener(SettingMineActivity paramSettingMineActivity)
   {
      activity = paramSettingMineActivity;
   }

   @Override
   public void onFocusChange(View paramView, boolean paramBoolean)
   {
      if (paramBoolean)
      {
         // The count is refreshed on focus because SignatureCounterWatcher only updates it on text
         // changes, so existing text would otherwise show a stale counter.
         activity.numberView.setText(new StringBuilder(String.valueOf(activity.introductionEdit.getText().length())).append("/50").toString());
         activity.settingRow.setVisibility(View.VISIBLE);
         activity.line1View.setVisibility(View.GONE);
      }
      else
      {
         activity.line1View.setVisibility(View.VISIBLE);
         activity.settingRow.setVisibility(View.GONE);
      }
   }
}
