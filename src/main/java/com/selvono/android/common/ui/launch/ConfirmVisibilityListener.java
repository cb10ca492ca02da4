/*
 * Checkbox handler that switches the confirm-password field between plain and masked text.
 */
package com.selvono.android.common.ui.launch;

import android.text.InputType;
import android.widget.CompoundButton;

class ConfirmVisibilityListener implements CompoundButton.OnCheckedChangeListener
{
  final SetPswActivity activity;

  ConfirmVisibilityListener(SetPswActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // Unchecked shows the password as plain text; checked masks it.
    if (!isChecked) {
      this.activity.confirmPswInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
    } else {
      this.activity.confirmPswInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    // Places the cursor at the trimmed text length after the type change; with "abc  " it lands at
    // 3, before the trailing spaces.
    this.activity.confirmPswInput.setSelection(this.activity.confirmPswInput.getText().toString().trim().length());
  }
}
