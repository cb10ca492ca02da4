/*
 * Starts the search screen from the main activity once a city has been picked in the city-switch
 * screen, building the intent from the activity's context field.
 */
package com.selvono.android.common.ui;

import android.content.Intent;

import com.selvono.android.common.ui.base.map.SearchActivity;
import com.selvono.android.common.ui.base.switchcity.SwitchCityActivity;

class MainCitySwitchCallback implements SwitchCityActivity.CityPickedCallback {

	final MainActivity mainActivity;

	MainCitySwitchCallback(MainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public void onCityPicked() {
		Intent i = new Intent(mainActivity.context, SearchActivity.class);
		mainActivity.startActivity(i);
	}
}
