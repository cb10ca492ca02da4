/*
 * Static helpers that read the app's own package and process: the version name from
 * PackageManager, turned into a prefixed label; the running process name, matched by pid; and a
 * clamp of the update flag.
 */
package com.selvono.android.common.model.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selvono.android.common.model.entity.UpdateEntity;

public final class AppUtils {

	/**
	 * 获取应用版本信息
	 */
	public static String getAppVersion(Context context) {
		String version = AppUtils.getVersionName(context);

		// A bare "1.0" is widened to three parts, so the label reads "RRSY_Android_Ver.1.0.0";
		// other names pass through unchanged.
		if ("1.0".equals(version)) {
			version = "1.0.0";
		}

		version = "RRSY_Android_Ver." + version;

		return version;
	}

	/**
	 * 获取程序版本名称
	 */
	public static String getVersionName(Context context) {
		String version = null;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (info != null) {
				version = info.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		// A missing package or a null versionName ends in an unchecked exception, so getAppVersion
		// never returns without a name.
		if (version == null) {
			throw new RuntimeException();
		}

		return version;
	}

	public static String getCurrentProcessName(Context context) {
		String currentProcName = null;
		int pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
			if (processInfo.pid == pid) {
				currentProcName = processInfo.processName;
				break;
			}
		}
		// Null if no running process matches this pid.
		return currentProcName;
	}
	
	/**
	 * Get Update Type
	 * 
	 * @param context
	 * @param entity
	 * @return Update_Type
	 */
	public static int getUpdateType(Context context, UpdateEntity entity) {
		// Flags 1 and 2 pass through; any other value, such as 3 or -1, becomes 0.
		int type;
		if (entity.getUpdate() == 2) {
			type = 2;
		} else if (entity.getUpdate() == 1) {
			type = 1;
		} else {
			type = 0;
		}
		return type;
	}
}
