/*
 * Runnable that wipes the default preferences and the image loader's disk and memory caches, then
 * signals the activity's handler.
 */
package com.selvono.android.common.ui.homepage;

import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.utils.DefaultPrefs;

 class ClearCacheTask implements Runnable {

    final SettingAuxiliaryActivity activity;
    
    ClearCacheTask(SettingAuxiliaryActivity aux) {
        activity = aux;
    }
    public void run() {
        DefaultPrefs.clearAll(activity);
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        // Two messages reach the handler here, an empty one with what 0 and then an obtained one,
        // also with what 0.
        activity.handler.sendEmptyMessage(0);
        Message msg = activity.handler.obtainMessage();
        msg.sendToTarget();
    }

}
