/*
 * Builds every screen's view in code: a vertical LinearLayout with the title bar on top, at the
 * TitleBarHeight dimension, and a FrameLayout below it taking the rest of the height. The subclass
 * layout is inflated into that frame. Subclasses must call super.onCreate before any findViewById,
 * because the views exist only afterwards. The static list gains each screen in onCreate and loses
 * it in onDestroy.
 */
package com.selvono.android.common.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. A screen gives its layout through getLayoutId(); the base shows it
 * below a TitleBarHelper, which the screens reach as titleBar, titleBarHelper, TitleBarHelper,
 * pageTracker or getTitleBar() (one object). Every live screen is kept in one list, so that
 * finishAll()/exitApp() can close them all.
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Static, so screens stay referenced here until onDestroy removes them.
	 */
	private static final List<Activity> activities = new ArrayList<Activity>();

	/**
	 * The same object as this.
	 */
	public Context context;
	public LayoutInflater layoutInflater;
	public ImageLoader imageLoader;
	public TitleBarHelper titleBar;
	public TitleBarHelper titleBarHelper;
	public TitleBarHelper TitleBarHelper;
	public TitleBarHelper pageTracker;
	/**
	 * Holds the inflated layout. The theme methods set its background, and BaseLoadActivity lays
	 * its load view over it.
	 */
	protected FrameLayout contentFrame;

	/** The layout shown below the title bar. */
	public abstract int getLayoutId();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activities.add(this);
		layoutInflater = LayoutInflater.from(this);
		imageLoader = ImageLoader.getInstance();

		titleBar = new TitleBarHelper(this);
		// All four fields point to the same object, so a change through one shows through all.
		titleBarHelper = titleBar;
		TitleBarHelper = titleBar;
		pageTracker = titleBar;

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(titleBar.getView(), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.TitleBarHeight)));
		contentFrame = new FrameLayout(this);
		// A screen that sets its own layout gives 0.
		if (getLayoutId() != 0) {
			layoutInflater.inflate(getLayoutId(), contentFrame, true);
		}
		root.addView(contentFrame, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	@Override
	protected void onDestroy() {
		activities.remove(this);
		super.onDestroy();
	}

	public TitleBarHelper getTitleBar() {
		return titleBar;
	}

	/** Applies the stored day or night look; with background, the content background too. */
	public void initTheme(boolean background) {
		// Read on every call, so a changed setting takes effect on the next call.
		boolean night = UserSettingStore.getInstance().loadSetting().isIsNightMode();
		titleBar.setNightMode(night);
		if (background) {
			contentFrame.setBackgroundResource(night ? R.color.bg_commen_list_night : R.color.app_bg);
		}
	}

	public void setNightModeOn() {
		titleBar.setNightMode(true);
		contentFrame.setBackgroundResource(R.color.bg_commen_list_night);
	}

	public void setNightModeOff() {
		titleBar.setNightMode(false);
		contentFrame.setBackgroundResource(R.color.app_bg);
	}

	public void applyNightTheme() {
		setNightModeOn();
	}

	public void applyDayTheme() {
		setNightModeOff();
	}

	/** Finishes every screen of the app that is still open. */
	public static void finishAll() {
		// Iterates over a copy, so the list can change during the loop without
		// ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		// Cleared at once, before the finished screens reach onDestroy; their later remove() calls
		// find nothing.
		activities.clear();
	}

	public static void exitApp() {
		finishAll();
	}

	/** Marks a completed registration in the log. */
	public static void trackRegister() {
		// Writes only an info line to the log.
		Log.i("BaseActivity", "register");
	}

	/** Hands a started screen's result back to the screen that started it. */
	public interface ActivityResultCallback {
		void onResult(Intent data);
	}
}
