/*
 * Opens the city search screen when the city button is clicked. Before launching
 * SearchCityActivity, it snapshots the current screen into a shared soft-referenced bitmap, which
 * SearchCityInitializer later shows on the search screen.
 */
package com.selvono.android.common.ui.base.switchcity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.selvono.android.common.utils.BitmapHelper;
import com.selvono.android.common.utils.ScreenUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.lang.ref.SoftReference;

/**
 * CityButton点击事件
 */
class CityButtonClickListener implements View.OnClickListener {

	final SwitchCityActivity activity;

	CityButtonClickListener(SwitchCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 按屏幕宽度调整城市列表的滚动位置
		if (ScreenUtils.getScreenWidth() != 1080) {
			if (ScreenUtils.getScreenWidth() == 720) {

				activity.cityList.setScrollY(94);

			} else if (ScreenUtils.getScreenWidth() == 480) {

				activity.cityList.setScrollY(71);

			}
		}
		Intent intent = new Intent(activity, SearchCityActivity.class);
		// The capture must happen before the new activity starts, while rootView still shows this
		// screen.
		Bitmap source = UIHelper.captureView(activity.rootView);
		// A soft reference lets the garbage collector reclaim the bitmap under memory pressure, in
		// which case get() on the reader side returns null.
		BitmapHelper.cachedBitmap = new SoftReference<Bitmap>(source);
		// The result comes back to SwitchCityActivity under request code 9998.
		activity.startActivityForResult(intent, 9998);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
