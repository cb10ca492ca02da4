/*
 * Switch handler that toggles night mode in BrowingSettingActivity. It recolours the settings
 * views and applies a theme chosen from the stored setting as it was before the change, then flips
 * and saves that setting. Finally it resolves and sets the new theme and posts the shared settings
 * map on the activity's event bus.
 */
package com.selvono.android.common.ui.homepage;

import android.widget.CompoundButton;

import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.ui.base.ThemeHelper;
import com.selvono.android.rrsy.R;

import java.util.Map;

class NightModeListener implements CompoundButton.OnCheckedChangeListener {

   final BrowingSettingActivity activity;
   private final Map settings;

   NightModeListener(BrowingSettingActivity activity, Map settings) {
      this.activity = activity;
      this.settings = settings;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // The branch reads the saved setting, not isChecked: a stored day mode leads to the night
      // colours.
      if (!activity.userSetting.isIsNightMode()) {
         activity.settingsView.setBackgroundResource(R.color.bg_commen_list_night);
         activity.itemView.setBackgroundResource(R.color.bg_header_commen_list_night);
         activity.label.setTextColor(activity.getResources().getColor(R.color.circle_header_title_night));

         activity.applyNightTheme();
      } else {
         activity.settingsView.setBackgroundResource(R.color.app_bg);
         activity.itemView.setBackgroundResource(R.color.white);
         activity.label.setTextColor(activity.getResources().getColor(R.color.black));

         activity.applyDayTheme();
      }
      // This runs before setIsNightMode, so the map receives the negation of the old stored value.
      settings.put("IsNightMode", !activity.userSetting.isIsNightMode());
      activity.userSetting.setIsNightMode(!isChecked ? true : false);
      UserSettingStore.getInstance().saveSetting(activity.userSetting);

      activity.mode = new ThemeHelper(activity).resolveTheme();
      activity.setTheme(activity.mode);

      activity.eventBus.post(settings);
   }
}
