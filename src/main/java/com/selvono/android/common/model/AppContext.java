package com.selvono.android.common.model;

import android.app.Application;
import android.content.Context;

/**
 * The application: created once by the host, it hands out the objects that do the app's work.
 */
public class AppContext extends Application {

	private static AppContext instance;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public Context getContext() {
		return getApplicationContext();
	}
}
