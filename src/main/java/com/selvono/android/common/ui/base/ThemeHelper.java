/*
 * Reads the stored user setting on every call and returns a platform theme id: the black no-title
 * theme when night mode is on, otherwise the light no-title theme. getThemeId is only an alias.
 */
package com.selvono.android.common.ui.base;

import android.content.Context;

import com.selvono.android.common.model.provider.UserSettingStore;

/**
 * Night mode: gives the theme that matches the stored night-mode setting, dark at night and light
 * by day.
 */
public class ThemeHelper {

	private final Context context;

	public ThemeHelper(Context context) {
		this.context = context;
	}

	public int resolveTheme() {
		if (UserSettingStore.getInstance().loadSetting().isIsNightMode()) {
			return android.R.style.Theme_Black_NoTitleBar;
		}
		return android.R.style.Theme_Light_NoTitleBar;
	}

	public int getThemeId() {
		return resolveTheme();
	}
}
