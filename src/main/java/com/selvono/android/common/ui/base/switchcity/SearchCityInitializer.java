/*
 * Sets up SearchCityActivity's views: the cached screenshot becomes the dimmed backdrop, and an
 * empty result list gets its adapter and item click handler.
 */
package com.selvono.android.common.ui.base.switchcity;

import com.selvono.android.common.utils.BitmapHelper;

/**
 * 搜索城市界面的加载器
 *
 * A Runnable to initialize the SearchCityActivity.
 */
class SearchCityInitializer implements Runnable {

	final SearchCityActivity activity;

	SearchCityInitializer(SearchCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Needs BitmapHelper.cachedBitmap to be set already, as CityButtonClickListener does
		// before starting this activity. If the soft reference was cleared, get() yields null.
		activity.blockView.setImageBitmap(BitmapHelper.cachedBitmap.get());
		activity.blockView.setAlpha(50);
		activity.blockView.setOnClickListener(activity);

		// The adapter must exist before SearchCityTextWatcher runs, since that watcher calls
		// adapter.setCollection.
		activity.adapter = new CityListAdapter(activity, activity.matchedCities);
		activity.resultList.setAdapter(activity.adapter);
		activity.resultList.setOnItemClickListener(activity);
	}
}
