/*
 * Reacts to location results for the city switch screen. On success it stores the address, renames
 * the located-city entry to the detected city and toasts the full address. On failure it marks
 * that entry with a retry prompt and shows a failure toast.
 */
package com.selvono.android.common.ui.base.switchcity;

import com.amap.api.location.AMapLocation;
import com.selvono.android.common.model.entity.AddressEntity;
import com.selvono.android.common.model.entity.LocationEntity;
import com.selvono.android.common.ui.base.CityChangeNotifier;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

/**
 * 定位回调
 */
class LocationCallback implements CityChangeNotifier.CityChangeListener {

	final SwitchCityActivity activity;

	LocationCallback(SwitchCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationFailed() {
		// selectedCity exists only after CityListCallback has built the list, so a result that
		// arrives earlier only shows the toast.
		if (activity.selectedCity != null) {
			activity.selectedCity.setName(activity.resources.getString(R.string.location_fail_please_again));
			activity.selectedCity.setNamePinyin("!");
			// The collection is set again so the list redraws the renamed entry.
			activity.adapter.setCollection(activity.cities);
		}
		ToastUtils.show(activity, R.string.location_fail);
	}

	@Override
	public void onLocationSucceeded(AMapLocation amapLocation, LocationEntity locationEntity, AddressEntity address) {
		// The stored address is what CityListCallback reads when it builds the list later.
		activity.address = address;
		activity.cityListLoaded = true;

		// This reads address.getCity() without checking address for null.
		if (activity.selectedCity != null && address.getCity() != null) {
			// The "市" suffix is removed the same way CityListCallback does it, by keeping the part
			// before the first "市".
			String[] citystring = address.getCity().split("市");
			activity.selectedCity.setName(citystring[0]);
			activity.selectedCity.setNamePinyin("!");
			activity.adapter.setCollection(activity.cities);
		}

		// The address parts are appended in order (province, city, region, route, street) after
		// the "current location" prefix.
		StringBuffer buffer = new StringBuffer(activity.resources.getString(R.string.current_location));
		// Each part is skipped when it is null or is the literal text "null".
		if (address.getProvince() != null && !address.getProvince().equals("null")) {
			buffer.append(address.getProvince());
		}

		if (address.getCity() != null && !address.getCity().equals("null")) {
			String[] citystring = address.getCity().split("市");
			buffer.append(citystring[0]);
		}

		if (address.getRegion() != null && !address.getRegion().equals("null")) {
			buffer.append(address.getRegion());
		}

		if (address.getRoute() != null && !address.getRoute().equals("null")) {
			buffer.append(address.getRoute());
		}
		if (address.getStreet() != null && !address.getStreet().equals("null")) {
			buffer.append(address.getStreet());
		}

		// The toast always shows, even when every address part was skipped and only the prefix
		// remains.
		ToastUtils.show(activity, buffer.toString());
	}
}
