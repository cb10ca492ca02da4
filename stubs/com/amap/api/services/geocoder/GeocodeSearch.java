/* Stand-in for AMap's GeocodeSearch (the geocoding server can't be had): getFromLocationAsyn()
 * answers on the main looper with result code 0 and an address built from the query itself: the
 * point's coordinates as the formatted address and one place at the point under that name. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		final OnGeocodeSearchListener target = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String text = query.point.toString();
				List<PoiItem> pois = new ArrayList<PoiItem>();
				pois.add(new PoiItem(text, query.point, text, text));
				target.onRegeocodeSearched(new RegeocodeResult(query,
						new RegeocodeAddress(text, pois)), 0);
			}
		});
	}
}
