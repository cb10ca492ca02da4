/*
 * Hides the soft keyboard through SettingMineActivity.hideKeyboard on every touch event of the
 * view it is attached to.
 */
package com.selvono.android.common.ui.homepage;

import android.view.MotionEvent;
import android.view.View;

class TouchHideKeyboardListener implements View.OnTouchListener {
   final SettingMineActivity activity;

   TouchHideKeyboardListener(SettingMineActivity paramSettingMineActivity)
   {
      activity = paramSettingMineActivity;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event)
   {
      activity.hideKeyboard();
      // Returning false leaves the touch unconsumed, so the view still handles it as usual.
      return false;
   }
}
