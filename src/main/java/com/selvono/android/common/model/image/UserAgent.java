/*
 * Builds the header value in the form package/version (Android release; model) from the
 * PackageManager and from Build.
 */
package com.selvono.android.common.model.image;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * The User-Agent header of the app's requests: package, version and the device.
 */
public class UserAgent {

	public static String build(Context context) {
		String version = "";
		try {
			// If this lookup throws, version stays empty, giving for example "pkg/ (Android 9;
			// M)".
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; "
				+ Build.MODEL + ")";
	}
}
