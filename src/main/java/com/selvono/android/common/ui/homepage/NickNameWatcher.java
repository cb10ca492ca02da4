/*
 * Keeps SettingMineActivity.nicknameWeight current as the nickname is typed, for the
 * minimum-weight check that NickNameConfirmListener makes.
 */
package com.selvono.android.common.ui.homepage;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvono.android.common.utils.StringWidthUtil;

class NickNameWatcher implements TextWatcher {
   final SettingMineActivity activity;

   NickNameWatcher(SettingMineActivity paramSettingMineActivity)
   {
      activity = paramSettingMineActivity;
   }

   @Override
   public void afterTextChanged(Editable paramEditable)
   {
   }

   @Override
   public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
   {
   }

   @Override
   public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
   {
      String str = activity.nicknameEdit.getText().toString();

      SettingMineActivity localSettingMineActivity = activity;
      int k = str.length();
      int m = StringWidthUtil.countWideChars(str);
      // The weight is the length plus the count from StringWidthUtil.countWideChars, so each
      // counted character weighs two; for example, four characters with two counted give 4 + 2 =
      // 6.
      localSettingMineActivity.nicknameWeight = (k + m);
   }
}
