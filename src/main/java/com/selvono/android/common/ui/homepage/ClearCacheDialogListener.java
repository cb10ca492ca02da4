/*
 * Dialog button handler that closes the dialog and then asks the settings activity to clear its
 * cache, whichever button was pressed.
 */
package com.selvono.android.common.ui.homepage;

import android.content.DialogInterface;

 class ClearCacheDialogListener implements
        DialogInterface.OnClickListener {

    final SettingAuxiliaryActivity activity;
    
    ClearCacheDialogListener(SettingAuxiliaryActivity aux) {
        activity = aux;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.clearCache();
    }
}
