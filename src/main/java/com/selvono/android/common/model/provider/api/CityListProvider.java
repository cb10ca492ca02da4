/*
 * Implements CityListService by building the GetCityList URL from the getUserAgent() prefix and
 * returning the parsed CityListEntityWrapper directly, so a null body yields null.
 */
package com.selvono.android.common.model.provider.api;

import android.content.Context;

import com.google.gson.Gson;
import com.selvono.android.common.model.entity.CityListEntityWrapper;
import com.selvono.android.common.model.callback.CityListService;
import com.selvono.android.common.model.provider.HttpProvider;

import java.util.Map;

/**
 * Supplies the city list for CityListService. getCityList sends one parameterless GET and parses
 * the body.
 */
public class CityListProvider extends HttpProvider implements CityListService
{
	public CityListProvider(Context context) 
	{
		super(context);
	}
	
	@Override
	public CityListEntityWrapper getCityList()
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/Circle/GetCityList").toString();
		
		// The casts give both null arguments the raw Map type.
		String result = executeGet(url, (Map) null, (Map) null);
		
		return new Gson().fromJson(result, CityListEntityWrapper.class);
	}
}
