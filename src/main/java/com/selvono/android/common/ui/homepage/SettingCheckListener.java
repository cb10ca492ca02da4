/*
 * Switch handler for the HTTP test setting that accepts changes only while no user is logged in.
 */
package com.selvono.android.common.ui.homepage;

import android.widget.CompoundButton;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.utils.ToastUtils;

 class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;
    
    SettingCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (AppContext.getInstance().getUserInfo().isLoggedIn()){
            // While logged in the switch is flipped back and a toast asks the user to log out
            // first, so nothing is saved.
            activity.connectSwitch.setChecked(!isChecked);
            ToastUtils.show(activity, "请先退出登录！");
            
        }else {
            // Stored inverted, so a checked switch means the HTTP test flag is false.
            activity.userSetting.setIsHttpTest(!isChecked);
            UserSettingStore.getInstance().saveSetting(activity.userSetting);
            }
        }
}
