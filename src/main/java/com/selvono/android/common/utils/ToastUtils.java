/*
 * Keeps the single toast showing in a static field, replaced on each show, and holds a weak
 * reference to the front activity for showMessage. Every show overload and alias ends in
 * show(Context, String), which moves to the main thread before touching the toast. The rest are
 * stateless helpers that read window metrics or use the input method service.
 */
package com.selvono.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.selvono.android.common.model.AppContext;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * Toasts (one at a time: a new one replaces the one showing), debug logging and a few small
 * screen and keyboard helpers.
 */
public class ToastUtils {

	private static final String TAG = "ToastUtils";

	/**
	 * show writes this field only on the main thread. It is null before the first toast and after
	 * cancel.
	 */
	private static Toast toast;

	/** The activity in front, used by showMessage, which has no context of its own. */
	private static WeakReference<Activity> currentActivity;

	public static void show(final Context context, final String text) {
		// A null context or text is dropped silently, and no toast appears.
		if (context == null || text == null) {
			return;
		}
		// Callers on a background thread (share and IM answers) are moved to the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// The posted call re-enters show on the main looper, where the thread check passes and
			// the toast is built.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					show(context, text);
				}
			});
			return;
		}
		if (toast != null) {
			// Cancelling first makes the new text appear at once instead of queueing behind the
			// one showing.
			toast.cancel();
		}
		// Using the application context keeps the toast from holding on to an activity.
		toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void show(Context context, int resId) {
		if (context == null) {
			return;
		}
		show(context, context.getString(resId));
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void showToast(Context context, int resId) {
		show(context, resId);
	}

	public static void showText(Context context, String text) {
		show(context, text);
	}

	public static void showResource(Context context, int resId) {
		show(context, resId);
	}

	/**
	 * Shows the text over the activity set with setCurrentActivity, or over the application.
	 */
	public static void showMessage(String text) {
		// A reference that was cleared or never set falls back to the application.
		Activity activity = currentActivity != null ? currentActivity.get() : null;
		show(activity != null ? activity : AppContext.getInstance(), text);
	}

	public static void setCurrentActivity(Activity activity) {
		// Each call replaces the previous reference. Because it is weak, a closed activity can
		// still be collected.
		currentActivity = new WeakReference<Activity>(activity);
	}

	/**
	 * Hides the toast that is showing, if any.
	 */
	public static void cancel(Context context) {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	public static void log(String text) {
		Log.d(TAG, text);
	}

	public static void log(String tag, String text) {
		Log.d(tag, text);
	}

	/**
	 * A time in seconds as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String formatTime(double seconds) {
		return UIHelper.formatTimestamp(seconds);
	}

	public static String newUuid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Closes every open screen of the app's task.
	 */
	public static void exitApp(Activity activity) {
		cancel(activity);
		// The toast is hidden first so it does not outlive the closing screens. finishAffinity
		// finishes this activity and those below it in the task that share its affinity.
		activity.finishAffinity();
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// Once the window is laid out, the top of the visible frame is the status bar's height.
		// Before layout, or with the bar hidden, it is 0, so the platform dimension
		// status_bar_height is read instead, and 0 is returned when that is missing.
		if (frame.top > 0) {
			return frame.top;
		}
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	public static void hideSoftInput(Activity activity) {
		View view = activity.getCurrentFocus();
		// With no focused view, the decor view's window token still identifies the window whose
		// keyboard is hidden.
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void hideSoftKeyboard(Activity activity) {
		hideSoftInput(activity);
	}
}
