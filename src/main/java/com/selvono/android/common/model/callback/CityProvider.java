/*
 * Declares the city list and the chosen city; the list is fetched asynchronously, while choosing,
 * reading and searching return at once.
 */
package com.selvono.android.common.model.callback;

import android.app.Activity;

import com.selvono.android.common.model.entity.City;
import com.selvono.android.common.model.entity.CityListEntityWrapper;

import java.util.List;

/**
 * The list of cities and the city the user has chosen.
 */
public interface CityProvider {

	void fetchCities(Activity activity, ResultCallback<CityListEntityWrapper> callback);

	/**
	 * Chooses the listed city whose name matches; false when none does.
	 */
	boolean setCurrentCity(String cityName);

	City getCurrentCity();

	List<City> search(String key);
}
