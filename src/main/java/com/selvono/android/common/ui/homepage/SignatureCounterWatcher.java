/*
 * Updates the signature counter as the text changes, showing the current length out of 50 and
 * warning once the text passes that limit.
 */
package com.selvono.android.common.ui.homepage;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvono.android.common.utils.ToastUtils;

class SignatureCounterWatcher implements TextWatcher {
   final SettingMineActivity activity;

   SignatureCounterWatcher(SettingMineActivity paramSettingMineActivity)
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
      int k = this.activity.introductionEdit.getText().length();
      // For example, 37 characters read "37/50".
      this.activity.numberView.setText(new StringBuilder(String.valueOf(k)).append("/50").toString());
      // Nothing is trimmed: past 50, each further change shows the warning again and the counter
      // keeps rising beyond 50.
      if (k > 50)
      {
         ToastUtils.showText(this.activity.context, "您输入的字数已超过限制");
      }
   }
}
