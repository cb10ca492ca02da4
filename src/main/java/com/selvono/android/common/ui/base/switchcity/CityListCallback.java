/*
 * Handles the city list response for SwitchCityActivity. It builds the activity's city list in
 * display order (located city, hot cities, fetched cities), then binds it to the adapter and
 * closes the loading dialog. On failure it closes the dialog and shows the error message.
 */
package com.selvono.android.common.ui.base.switchcity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.City;
import com.selvono.android.common.model.entity.CityListEntityWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

/**
 * 加载城市列表回调
 */
class CityListCallback implements ResultCallback<CityListEntityWrapper> {

	private final Dialog dialog;
	final SwitchCityActivity activity;

	CityListCallback(SwitchCityActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(CityListEntityWrapper response) {
		// A null response returns without dismissing the dialog.
		if (response == null)
			return;

		activity.selectedCity = new City();
		if (activity.address != null && activity.address.getCity() != null) {
			// Only the text before the first "市" is kept, so a name like "X市" becomes "X".
			String[] citystring = activity.address.getCity().split("市");
			activity.selectedCity.setName(citystring[0]);
			// The pinyin "!" places this entry under the current-location header, and
			// CityListAdapter maps section '!' to position 0.
			activity.selectedCity.setNamePinyin("!");
		} else {
			activity.selectedCity.setName(activity.resources.getString(R.string.loading_your_city));
			activity.selectedCity.setNamePinyin("!");
		}
		// It is added first so it sits at index 0, which the '!' section lookup depends on.
		activity.cities.add(activity.selectedCity);

		activity.cities.addAll(activity.hotCities);
		for (City city : response.getResponse()) {

			// Empty or null pinyin would break the first-character lookups in CityListAdapter, so
			// such cities are grouped under "#".
			if (TextUtils.isEmpty(city.getNamePinyin())) {
				city.setNamePinyin("#");
			}
			activity.cities.add(city);

		}
		// The sidebar is shown only once the list has data to jump to.
		activity.sideBar.setVisibility(View.VISIBLE);
		activity.adapter.setCollection(activity.cities);
		activity.cityList.setAdapter(activity.adapter);
		dialog.dismiss();
	}

	@Override
	public void onFailure(final String message) {
		// The dialog is dismissed before the toast, so the failure message is not hidden behind
		// it.
		dialog.dismiss();
		ToastUtils.show(activity, message);
	}
}
