/*
 * Asks the server for app update information with a single GET to the App/CheckUpdate endpoint and
 * decodes the JSON reply into an UpdateWrapper with Gson.
 */
package com.selvono.android.common.model.provider.api;

import android.content.Context;

import com.google.gson.Gson;
import com.selvono.android.common.model.entity.UpdateWrapper;
import com.selvono.android.common.model.provider.HttpProvider;

import java.util.HashMap;

public class AppUpdateProvider extends HttpProvider {

	public AppUpdateProvider(Context context) {
		super(context);
	}

	public UpdateWrapper checkUpdate() {
		String url = getUserAgent() + "/api/" + "v1"
				+ "/App/CheckUpdate";
		// No query parameters are added, and an empty map is passed rather than null.
		String response =executeGet(url, null, new HashMap<String, Object>());
		Gson gson = new Gson();
		UpdateWrapper result = gson.fromJson(response, UpdateWrapper.class);
		return result;
	}
}
