/*
 * Answers whether a connection is usable. It needs an active network from ConnectivityManager and
 * a mobile data state of connected or disconnected from TelephonyManager.
 */
package com.selvono.android.common.model.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
	public static boolean isNetworkAvailable(final Context context) {
		// A null context throws a NullPointerException instead of returning false.
		if (context == null) {
			throw new NullPointerException("context == null");
		}

        boolean result = true;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing connectivity or telephony service counts as not connected.
            if (manager == null) {
                result = false; // unknown condition - not connected just to be safe
            } else {
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                if (activeNetwork == null) {
                    result = false; // not connected to the internet
                } else {
                	TelephonyManager teleMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                	if(teleMgr == null){
                		result = false;
                	}else{
                		int connectionState = teleMgr.getDataState();
                		// An active network with mobile data off (DATA_DISCONNECTED) still counts
                		// as available. DATA_CONNECTING or DATA_SUSPENDED gives false even when a
                		// network is active.
                		result = (connectionState == TelephonyManager.DATA_CONNECTED
                				|| connectionState == TelephonyManager.DATA_DISCONNECTED) && (activeNetwork != null);
                		
                	}
                    // Mobile data must be either connected or disconnected, not connecting or suspended.
                }
            }
        } catch (Exception e) {
        }
		
		return result;

	}
}
