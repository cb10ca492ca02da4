/*
 * Fetches share content with one GET to "/api/v1/common/GetShareContent" and decodes the JSON into
 * a ShareContentWrapper.
 */
package com.selvono.android.common.model.provider.api;

import android.content.Context;

import com.google.gson.Gson;
import com.selvono.android.common.model.entity.ShareContentWrapper;
import com.selvono.android.common.model.provider.HttpProvider;

public class ShareContentProvider extends HttpProvider {

	public ShareContentProvider(Context context) {
		super(context);
	}

	public ShareContentWrapper getShareContent() {
		String url = getUserAgent() + "/api/" + "v1"
				+ "/common/GetShareContent";
		// Passes null for the parameter map, where the other parameterless GETs shown pass an
		// empty HashMap.
		String response = executeGet(url, null, null);
		Gson gson = new Gson();
		ShareContentWrapper result = gson.fromJson(response,
				ShareContentWrapper.class);
		return result;
	}
}
