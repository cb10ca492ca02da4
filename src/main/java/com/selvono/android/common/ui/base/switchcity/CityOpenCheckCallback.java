/*
 * Handles the server's answer to whether the tapped city is open. If it is, the callback notifies
 * the static pick listener, stores the city as current and returns its name and id to the caller.
 * Otherwise it shows a "city not open" toast.
 */
package com.selvono.android.common.ui.base.switchcity;

import android.app.Activity;
import android.content.Intent;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ResultBooleanEntityWrapper;
import com.selvono.android.common.model.entity.SearchCriteriaMode;
import com.selvono.android.common.utils.SearchManager;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

/**
 * 获取城市是否开通数据请求回调
 */
class CityOpenCheckCallback implements
		ResultCallback<ResultBooleanEntityWrapper> {

	/**
	 * This is the list position of the tapped row, one greater than the city's index in
	 * activity.cities.
	 */
	private final int position;
	final SwitchCityActivity activity;

	CityOpenCheckCallback(SwitchCityActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onSuccess(ResultBooleanEntityWrapper info) {
		// A null wrapper is treated the same as a "not open" answer.
		if (info == null || !info.getResponse()) {
			ToastUtils.show(activity, R.string.city_no_open);
		} else { // 调用选择的城市，返回数据
			// The static callback is optional, so it is checked for null before use.
			if (null != SwitchCityActivity.callback) {
				SwitchCityActivity.callback.onCityPicked();
			}

			// The search district conditions are reset only when setCurrentCity returns true.
			if (activity.cityRepository.setCurrentCity(activity.cities.get(position - 1).getName())) {
				SearchManager.getInstance().setMode(SearchCriteriaMode.CONDITION_DISTRICT);
				SearchManager.getInstance().setMode(SearchCriteriaMode.CONDITION_DISTRICT_TXT);
			}

			Intent intent = new Intent();
			intent.putExtra("CityName", activity.cities.get(position - 1).getName());
			// CityId comes from activity.selectedCityId, not from the city at this position.
			intent.putExtra("CityId", activity.selectedCityId);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.no_anim,
					R.anim.push_top_out);
		}
	}

	@Override
	public void onFailure(final String message) {
		// Request failures show the same "not open" toast; the server message is ignored.
		ToastUtils.show(activity, R.string.city_no_open);
	}
}
