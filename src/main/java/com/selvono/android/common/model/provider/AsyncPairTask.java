/*
 * Cache-then-refresh AsyncTask. onPreExecute reads a Gson JSON string and its class name from
 * DefaultPrefs under key and key + "_class", then doInBackground calls run(). onPostExecute writes
 * a successful result back to the same two entries. The stored class name lets the JSON be rebuilt
 * as the right type, so the two entries are always written together.
 */
package com.selvono.android.common.model.provider;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.DefaultPrefs;

/**
 * A request whose last good answer is kept on the device under its key. Before the request runs,
 * a kept answer goes to the second callback at once; the fresh answer (or the failure) then goes to
 * the first callback. The fresh answer replaces the kept one. Nothing is delivered once the
 * activity is finishing.
 */
public abstract class AsyncPairTask extends AsyncTask<Void, Void, Object> {

	private final Activity activity;
	private final ResultCallback callback;
	private final ResultCallback refreshCallback;
	private final String key;
	/**
	 * Set on the pool thread in doInBackground and read in onPostExecute, which AsyncTask runs
	 * only after doInBackground has finished.
	 */
	private String errorMessage;

	public AsyncPairTask(Activity activity, ResultCallback callback, ResultCallback refreshCallback,
			String key) {
		this.activity = activity;
		this.callback = callback;
		this.refreshCallback = refreshCallback;
		this.key = key;
	}

	/**
	 * Runs on a pool thread and returns the answer.
	 */
	public abstract Object run();

	/**
	 * Example: buildKey("3", "12") gives "3_12".
	 */
	public static String buildKey(String... parts) {
		// With no parts the result is the empty string. A null part is appended as the text
		// "null".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append("_");
			}
			sb.append(parts[i]);
		}
		return sb.toString();
	}

	@Override
	protected void onPreExecute() {
		Object cached = null;
		try {
			String className = DefaultPrefs.getString(key + "_class", activity);
			String json = DefaultPrefs.getString(key, activity);
			// A first run with nothing stored skips decoding. Any failure here, such as a class
			// name that no longer exists or JSON that no longer fits the class, is caught and
			// treated as no cache.
			if (className.length() > 0 && json.length() > 0) {
				cached = new Gson().fromJson(json, Class.forName(className));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cached answer is shown only when there is a refresh callback and the activity is not
		// finishing. Otherwise it is ignored.
		if (cached != null && refreshCallback != null && !activity.isFinishing()) {
			refreshCallback.onSuccess(cached);
		}
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			return run();
		} catch (Exception e) {
			// Any exception from run() becomes an error message and a null result. onPostExecute
			// checks errorMessage before anything else.
			errorMessage = RequestTask.buildErrorMessage(e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		ResultCallback target = callback;
		// With no callback, the cache write below is skipped as well, so the stored answer stays
		// as it was.
		if (target == null || activity.isFinishing()) {
			return;
		}
		if (errorMessage != null) {
			target.onFailure(errorMessage);
			return;
		}
		// A non-zero meta status is treated as a server-side failure. It goes to onFailure and is
		// not cached, so the older cached answer survives. Example: status 1 with a null msg gives
		// the failure text "null".
		if (result instanceof EntityWrapper && ((EntityWrapper) result).getMeta() != null
				&& ((EntityWrapper) result).getMeta().getStatus() != 0) {
			target.onFailure("" + ((EntityWrapper) result).getMeta().getMsg());
			return;
		}
		// A null result without an error reaches onSuccess but is not cached.
		if (result != null) {
			DefaultPrefs.putString(key, new Gson().toJson(result), activity);
			DefaultPrefs.putString(key + "_class", result.getClass().getName(), activity);
		}
		target.onSuccess(result);
	}
}
