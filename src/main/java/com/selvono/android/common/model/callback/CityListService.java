/*
 * Declares one blocking call that returns the city list inside a wrapper.
 */
package com.selvono.android.common.model.callback;

import com.selvono.android.common.model.entity.CityListEntityWrapper;

/**
 * Where the list of cities comes from.
 */
public interface CityListService {

	CityListEntityWrapper getCityList();
}
