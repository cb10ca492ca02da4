/*
 * Shared Robolectric helpers for the homepage tests: waiting on an asynchronous condition,
 * building the activity another one started, reading TextView texts, and finding and clicking
 * buttons in the latest dialog. Waiting and idling go through Social. Dialog helpers act on
 * ShadowDialog's latest dialog.
 */
package com.selvono.android.common.ui.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.view.ViewGroup;

import com.selvono.android.common.ui.friends.Social;
import com.selvono.android.rrsy.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Steps shared by the profile, settings and points tests. */
public class Screens {

	/** Waits for the condition, failing with the name when it never holds. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Social.waitFor may return without the condition holding. The condition is checked once
		// more so a timeout fails with the given name.
		Social.waitFor(condition);
		if (!condition.call()) {
			throw new AssertionError("timed out: " + what);
		}
	}

	/** Builds and shows the screen that the activity started last, with its intent. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the shadow's queue, so a second call does
		// not see the same start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", started: " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The class that the activity started last, or null. */
	public static String started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String title(Activity a) {
		return text(a, R.id.header_title);
	}

	/** The texts of the dialog shown last, or "" when none is showing. */
	public static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dismissed dialog yields "", so text of an earlier dialog cannot match later checks.
		return d == null || !d.isShowing() ? "" : Social.texts(d.getWindow().getDecorView());
	}

	/** Clicks the button with this label in the dialog shown last. */
	public static void clickInDialog(String label) {
		View b = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
		if (b == null) {
			throw new AssertionError("no button " + label + " in " + dialogText());
		}
		b.performClick();
		// Idles so the dialog's handlers and any posted work run before the caller checks results.
		Social.idle();
	}

	/**
	 * Depth-first search for a Button whose text equals label exactly; the first match in child
	 * order wins, and null means none.
	 */
	static View find(View v, String label) {
		if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), label);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
