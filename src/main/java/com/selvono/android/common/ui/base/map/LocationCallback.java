/*
 * Forwards each location fix from CityChangeNotifier to AddressGeocoder, together with a
 * ChoiceListCallback that reaches back to the activity through this object. Only the location
 * entity is used, and the start notice is ignored.
 */
package com.selvono.android.common.ui.base.map;

import com.amap.api.location.AMapLocation;
import com.selvono.android.common.model.entity.AddressEntity;
import com.selvono.android.common.model.entity.LocationEntity;
import com.selvono.android.common.ui.base.CityChangeNotifier;

class LocationCallback implements CityChangeNotifier.CityChangeListener {

	final ChooseAddressActivity activity;
	LocationCallback(ChooseAddressActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLocationStart() {
		
	}

	@Override
	public void onLocationResult(AMapLocation aMapLocation,
			LocationEntity locationEntity, AddressEntity addressEntity) {
		AddressGeocoder.getInstance(activity.context).locate(locationEntity,
				new ChoiceListCallback(this));
	}
}
