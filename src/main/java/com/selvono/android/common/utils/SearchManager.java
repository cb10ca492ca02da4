/*
 * Lazily created singleton that stores the search mode. init(Context) must run before setMode, or
 * checkInit throws IllegalAccessError. init builds a DraftManager over the context, and setMode
 * passes the mode's value to its save method. A null mode is skipped without error.
 */
package com.selvono.android.common.utils;

import android.content.Context;
import android.content.res.Resources;

import com.selvono.android.common.model.entity.SearchCriteriaMode;

public class SearchManager {

	private static SearchManager instance = null;

	private Context context;
	private Resources resources;
	private DraftManager store;

	public synchronized static SearchManager getInstance() {
		if (instance == null) {
			instance = new SearchManager();
		}
		return instance;
	}

	/**
	 * 初始化
	 * @param context
	 */
	public void init(Context context) {
		// A null context throws IllegalStateException before any field is set, keeping earlier
		// state.
		if (context == null) {
			throw new IllegalStateException(String.format(
					"%1$s configuration can not be initialized with null!",
					SearchManager.class.getName()));
		}
		this.context = context;
		store = new DraftManager(this.context);
		resources = context.getResources();
	}

	/**
	 * 设置查询模式
	 * 
	 * @param mode - 查询模式
	 */
	public void setMode(SearchCriteriaMode mode) {
		checkInit();
		if (mode != null) {
			store.save(mode.getValue());
		}
	}

	/**
	 * 检测是否初始化
	 */
	private void checkInit() {
		if (context == null) {
			throw new IllegalAccessError(String.format(
					"%1$s must be init before using!",
					SearchManager.class.getName()));
		}
	}
}
