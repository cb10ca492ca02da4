/*
 * Keeps one pending finish of the given activity on the main thread. Each onActivity call pushes
 * it back by the full delay, and shutdown drops it.
 */
package com.selvono.android.common.ui.widget.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the capture screen when nothing has been scanned for five minutes, so the camera is not
 * left running. onActivity() starts the five minutes again.
 */
public class InactivityTimer {

	/**
	 * 5 × 60 × 1000 = 300,000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishRunnable;

	public InactivityTimer(Activity activity) {
		finishRunnable = new FinishRunnable(activity);
		onActivity();
	}

	public void onActivity() {
		// Removing first keeps at most one finish pending. Without it, each call would add
		// another, and the oldest would still close the screen.
		handler.removeCallbacks(finishRunnable);
		handler.postDelayed(finishRunnable, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finishRunnable);
	}

	private static class FinishRunnable implements Runnable {
		private final Activity activity;

		FinishRunnable(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.finish();
		}
	}
}
