/*
 * Collects three identifiers for request headers, and returns each as an empty string rather than
 * null when it cannot be read.
 */
package com.selvono.android.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Identifies the device in the request headers.
 */
public class DeviceUtils {

	/**
	 * The phone's IMEI; where it can't be read, the Android id.
	 */
	public static String getImei(Context context) {
		String imei = null;
		// A missing telephony permission, no telephony service, or a null manager all end in the
		// catch with imei still null.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
			// no permission or no phone
		}
		// A null or empty IMEI falls back to the Android id, and the result is never null.
		if (imei == null || imei.length() == 0) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei == null ? "" : imei;
	}

	public static String getDevice() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public static String getMacAddress(Context context) {
		String mac = null;
		try {
			// The Wi-Fi service is taken from the application context. A null manager, null info
			// or any exception leaves the MAC as an empty string.
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null) {
				mac = info.getMacAddress();
			}
		} catch (Exception e) {
			// no wifi
		}
		return mac == null ? "" : mac;
	}
}
