/* Stand-in for the Getui push SDK's PushManager: no push server is reached. initialize() registers
 * this install (a client id made once and kept in the app's preferences), hands the id to the app's
 * push receiver as the SDK's broadcast (action 10002) and marks the service running; stopService()
 * marks it stopped. */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	private PushManager() {
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("igexin_push", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if (prefs.getString("clientid", null) == null) {
			editor.putString("clientid", UUID.randomUUID().toString().replace("-", ""));
		}
		editor.putBoolean("running", true).commit();
		Intent intent = new Intent("com.igexin.sdk.action." + context.getPackageName());
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", 10002);
		intent.putExtra("clientid", prefs.getString("clientid", null));
		context.sendBroadcast(intent);
	}

	public void stopService(Context context) {
		context.getSharedPreferences("igexin_push", Context.MODE_PRIVATE).edit()
				.putBoolean("running", false).commit();
	}
}
