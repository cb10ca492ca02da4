/* Stand-in for AMap's LocationManagerProxy (the location device): requestLocationData() answers
 * once, on the main looper, with the newest last known location of any of Android's location
 * providers, or with null when there is none. AMap's network lookup of the place can't be had: the
 * province, city and district are those of the nearest city in a small fixed table (the callers need
 * a city name), so a fix far from these cities gets a wrong name. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

	/** province, city, district, latitude, longitude of each city's centre */
	private static final String[][] CITIES = {
			{ "北京市", "北京市", "东城区", "39.93", "116.42" },
			{ "上海市", "上海市", "黄浦区", "31.23", "121.48" },
			{ "广东省", "广州市", "越秀区", "23.13", "113.27" },
			{ "广东省", "深圳市", "福田区", "22.54", "114.06" },
			{ "福建省", "厦门市", "思明区", "24.45", "118.08" },
			{ "福建省", "福州市", "鼓楼区", "26.08", "119.30" },
			{ "浙江省", "杭州市", "上城区", "30.25", "120.17" },
			{ "四川省", "成都市", "锦江区", "30.66", "104.08" },
			{ "湖北省", "武汉市", "江岸区", "30.60", "114.30" } };

	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/**
	 * provider, minTime and minDistance are ignored: the listener gets one answer, where AMap
	 * keeps sending fixes every minTime milliseconds when minTime is positive.
	 */
	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (listeners) {
					if (!listeners.contains(listener)) {
						return;
					}
				}
				listener.onLocationChanged(lastKnownLocation());
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void destroy() {
		synchronized (listeners) {
			listeners.clear();
		}
	}

	private AMapLocation lastKnownLocation() {
		Location newest = null;
		for (String name : manager.getAllProviders()) {
			Location location = manager.getLastKnownLocation(name);
			if (location != null && (newest == null || location.getTime() > newest.getTime())) {
				newest = location;
			}
		}
		if (newest == null) {
			return null;
		}
		String[] nearest = CITIES[0];
		double best = Double.MAX_VALUE;
		for (String[] city : CITIES) {
			double dLat = newest.getLatitude() - Double.parseDouble(city[3]);
			double dLon = newest.getLongitude() - Double.parseDouble(city[4]);
			if (dLat * dLat + dLon * dLon < best) {
				best = dLat * dLat + dLon * dLon;
				nearest = city;
			}
		}
		return new AMapLocation(newest, nearest[0], nearest[1], nearest[2]);
	}
}
