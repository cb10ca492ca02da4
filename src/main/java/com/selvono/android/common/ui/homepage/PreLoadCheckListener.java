/*
 * Saves the preload setting as the inverse of the checkbox, so a checked box turns preloading off;
 * every toggle is written through the setting provider at once.
 */
package com.selvono.android.common.ui.homepage;

import android.widget.CompoundButton;

 class PreLoadCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SettingAuxiliaryActivity activity;
    
    PreLoadCheckListener(SettingAuxiliaryActivity ac) {
        activity = ac;
    }
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.userSetting.setIsPreLoad(!isChecked);
        activity.settingProvider.saveSetting(activity.userSetting);
    }
}
