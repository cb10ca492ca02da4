/*
 * One shared instance starts a fresh location request per call, with a new FixListener holding the
 * proxy and the caller's listener. The first fix ends the request: FixListener unregisters and
 * destroys the proxy before looking at the result. It then reports failure, or builds a
 * LocationEntity and an AddressEntity and calls both success methods. onLocationStart always comes
 * first, synchronously, before the request is sent.
 */
package com.selvono.android.common.ui.base;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.selvono.android.common.model.entity.AddressEntity;
import com.selvono.android.common.model.entity.LocationEntity;

/**
 * Finds where the device is, once per request, and tells the listener the coordinates and the
 * place (province, city, district). The screens that pick a city or an address ask through it.
 */
public class CityChangeNotifier {

	/**
	 * Created eagerly and holds no state, so every caller shares it freely.
	 */
	private static final CityChangeNotifier instance = new CityChangeNotifier();

	public static CityChangeNotifier getInstance() {
		return instance;
	}

	private CityChangeNotifier() {
	}

	public void requestLocation(Context context, CityChangeListener listener) {
		// A proxy is fetched for the given context on each call and destroyed by FixListener after
		// the first fix.
		LocationManagerProxy proxy = LocationManagerProxy.getInstance(context);
		listener.onLocationStart();
		// Each call registers its own FixListener, so two calls in a row make two separate
		// requests with two results.
		proxy.requestLocationData(LocationProviderProxy.AMapNetwork, -1, 15, new FixListener(proxy, listener));
	}

	public void startLocation(Context context, CityChangeListener listener) {
		requestLocation(context, listener);
	}

	/**
	 * Told about one location request. A listener overrides the names it uses: onLocationResult and
	 * onLocationSucceeded both receive a found place.
	 */
	public interface CityChangeListener {
		/**
		 * Default bodies let a listener override only the callbacks it needs.
		 */
		default void onLocationStart() {
		}

		default void onLocationResult(AMapLocation location, LocationEntity locationEntity,
				AddressEntity address) {
		}

		default void onLocationSucceeded(AMapLocation location, LocationEntity locationEntity,
				AddressEntity address) {
		}

		default void onLocationFailed() {
		}
	}

	private static class FixListener implements AMapLocationListener {
		private final LocationManagerProxy proxy;
		private final CityChangeListener listener;

		FixListener(LocationManagerProxy proxy, CityChangeListener listener) {
			this.proxy = proxy;
			this.listener = listener;
		}

		@Override
		public void onLocationChanged(AMapLocation location) {
			// Unregistered and destroyed before anything else, so the request yields a single
			// result and the proxy is not used again.
			proxy.removeUpdates(this);
			proxy.destroy();
			// A null location or a nonzero error code counts as failure, and neither success
			// method is called then.
			if (location == null || location.getAMapException().getErrorCode() != 0) {
				listener.onLocationFailed();
				return;
			}
			LocationEntity locationEntity = new LocationEntity();
			locationEntity.setLatitude(location.getLatitude());
			locationEntity.setLongitude(location.getLongitude());
			AddressEntity address = new AddressEntity();
			address.setProvince(location.getProvince());
			address.setCity(location.getCity());
			// The district is stored as the address's region.
			address.setRegion(location.getDistrict());
			// Both callbacks receive the same three objects, onLocationResult first.
			listener.onLocationResult(location, locationEntity, address);
			listener.onLocationSucceeded(location, locationEntity, address);
		}

		@Override
		public void onLocationChanged(Location location) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}
}
