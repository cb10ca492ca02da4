/* Stand-in for the Getui push SDK's PushManager: no push server is reached. initialize() registers
 * this install (a client id made once and kept in the app's preferences), hands the id to the app's
 * push receiver as the SDK's broadcast (action 10002) and marks the service running; stopService()
 * marks it stopped. push() is the push server's side: it hands a pass-through message to the install
 * with that client id, while its service runs, as the SDK's broadcast (action 10001, the payload),
 * on the main looper. */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();
	private static final Map<String, Context> installs = new ConcurrentHashMap<String, Context>();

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
		installs.put(prefs.getString("clientid", null), context.getApplicationContext());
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

	/** Sends a pass-through message to the install with this client id, as the push server does. */
	public static void push(String clientId, final byte[] payload) {
		final Context context = installs.get(clientId);
		if (context != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (context.getSharedPreferences("igexin_push", Context.MODE_PRIVATE).getBoolean("running", false)) {
						Intent intent = new Intent("com.igexin.sdk.action." + context.getPackageName());
						intent.setPackage(context.getPackageName());
						intent.putExtra("action", 10001);
						intent.putExtra("payload", payload);
						context.sendBroadcast(intent);
					}
				}
			});
		}
	}
}
