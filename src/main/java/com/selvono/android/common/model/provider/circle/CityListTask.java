/*
 * Background request that returns the provider's city list, fetching and indexing it only while
 * the provider has none cached.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CityListEntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class CityListTask extends RequestTask {

    final CityListProvider provider;

    CityListTask(CityListProvider provider, Activity activity,
            ResultCallback listener) {
        super(activity, listener);
        this.provider = provider;
    }

    @Override
    public Object request() {
        return loadCityList();
    }

    public CityListEntityWrapper loadCityList() {
        if (provider.cityList == null) {
            CityListEntityWrapper cityList = provider.dataSource.getCityList();
            provider.indexCities(cityList);
            // Assigned only after indexCities, so the cached wrapper already carries pinyin. Later
            // tasks return it without a network call.
            provider.cityList = cityList;
        }
        return provider.cityList;
    }

}
