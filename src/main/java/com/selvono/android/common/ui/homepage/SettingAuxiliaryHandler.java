/*
 * Handler that dismisses the settings activity's progress dialog on any message, ignoring its what
 * value and contents.
 */
package com.selvono.android.common.ui.homepage;

import android.os.Handler;
import android.os.Message;

 class SettingAuxiliaryHandler extends Handler {

    final SettingAuxiliaryActivity activity;
    
    SettingAuxiliaryHandler(SettingAuxiliaryActivity act) {
        this.activity = act;
    }
    @Override
    public void handleMessage(Message msg) {
        activity.progressDialog.dismiss();
    }

}
