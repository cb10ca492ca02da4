/*
 * Turns a LocationEntity into a list of nearby points of interest using the AMap GeocodeSearch
 * service. getInstance stores the Context in a static field and returns a new instance; locate
 * then saves the callback and location and starts an asynchronous reverse-geocode query. The
 * service answers through onRegeocodeSearched, which rebuilds the shared choices list and ends
 * each of its branches by calling onResult or onNoResult on the saved callback. Forward geocode
 * answers in onGeocodeSearched only set the address text or show a toast, and never reach the
 * callback.
 */
package com.selvono.android.common.ui.base.map;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selvono.android.common.model.entity.ChoiceAddressEntity;
import com.selvono.android.common.model.entity.LocationEntity;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

public class AddressGeocoder implements GeocodeSearch.OnGeocodeSearchListener {
	
	public interface GeocodeCallback {
		public void onResult(ArrayList<ChoiceAddressEntity> params) ;
		public void onNoResult();
	}
	
	private String address;
	private List<PoiItem> pois;
	
	/**
	 * Static, so each getInstance call replaces the Context that every instance uses for searches
	 * and toasts.
	 */
	static Context context;
	private GeocodeSearch geocodeSearch;
	/**
	 * The same list object is passed to onResult each time, and it is emptied when the next
	 * reverse-geocode result arrives.
	 */
	ArrayList<ChoiceAddressEntity> choices = new ArrayList<ChoiceAddressEntity>();

	private static AddressGeocoder instance=null;
	LocationEntity location;
	GeocodeCallback callback;
	private AddressGeocoder() {
		
	}
	
	public void locate(LocationEntity location , GeocodeCallback callback) {
		this.callback=callback;
		this.location=location;
		LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
		geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Searches within a radius of 200 around the point, with the point given in AMap
        // coordinates.
        RegeocodeQuery query = new RegeocodeQuery(point, 200,GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}
	
	/**
	 * Creates a fresh instance on every call, so an earlier instance's pending query still reports
	 * to its own callback.
	 */
	public static AddressGeocoder getInstance(Context context){
		AddressGeocoder.context=context;
		instance=new AddressGeocoder();
		return instance;
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
		if (rCode == 0) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null  && geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                this.address = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"+ address.getFormatAddress();
            } else {
            	ToastUtils.show(context, R.string.no_result);
            }
        } else if (rCode == 27) {
        	ToastUtils.show(context, R.string.error_network);
        } else if (rCode == 32) {
        	ToastUtils.show(context, R.string.error_key);
        } else {
        	ToastUtils.show(context, context.getString(R.string.error_other) + rCode);
        }
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		// Cleared first so that an error leaves the list empty rather than holding the previous
		// query's places.
		choices.clear();
		if (rCode == 0) {
			if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress()  != null) {
				address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
				this.pois=regeocodeResult.getRegeocodeAddress().getPois();
				for (int i = 0; i < pois.size(); i++) {
					PoiItem po= pois.get(i);
					ChoiceAddressEntity entity=new ChoiceAddressEntity();
					entity.setFeatureName(po.getTitle());
					entity.setLatitude(po.getLatLonPoint().getLatitude());
					entity.setLongitude(po.getLatLonPoint().getLongitude());
					// Positions are 1-based: the first point of interest gets 1, and the third
					// gets 3.
					entity.setPosition(i+1);
					choices.add(entity);
				}
				callback.onResult(choices);
			} else {
				ToastUtils.show(context, R.string.no_result);
				callback.onNoResult();
			}
		} else if (rCode == 27) {
			ToastUtils.show(context, R.string.error_network);
			callback.onNoResult();
		} else if (rCode == 32) {
			ToastUtils.show(context, R.string.error_key);
			callback.onNoResult();
		} else {
			ToastUtils.show(context, context.getString(R.string.error_other) + rCode);
			callback.onNoResult();
		}
	}
}
