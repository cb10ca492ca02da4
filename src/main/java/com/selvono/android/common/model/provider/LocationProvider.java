/*
 * Fetches one network-based location fix synchronously. getLocation runs a LocationFetcher, a
 * BlockingRequest whose start registers a single update on the supplied looper. When the fix
 * arrives, the listener copies latitude and longitude and signals completion through the callback,
 * and getResult then returns the filled LocationEntity. Any exception from the blocking call
 * yields an empty LocationEntity instead.
 */
package com.selvono.android.common.model.provider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Bundle;

import com.selvono.android.common.model.entity.LocationEntity;

public class LocationProvider {

    private Context context;

    public LocationProvider(Context context) {
        this.context = context;
    }

    /**
     * 获取地理位置坐标，失败时返回空的坐标
     *
     * @return
     */
    public LocationEntity getLocation() {
        LocationEntity result;
        try {
            LocationFetcher fetcher = new LocationFetcher(
                    context);
            // BlockingRequest interprets the true and 10000 arguments. The cast holds because this
            // fetcher's getResult always returns a LocationEntity.
            result = (LocationEntity) fetcher.execute(true,
                                                                10000);
        } catch (Exception ex) {
            result = new LocationEntity();
        }
        return result;

    }

    class LocationFetcher extends BlockingRequest {

        private BlockingRequest.Callback callback;
        /**
         * Starts out empty, and getResult returns it unchanged when no fix was copied in.
         */
        private LocationEntity location = new LocationEntity();
        private LocationListener listener = new LocationUpdateListener();

        /**
         * Returns the fetched location
         */
        @Override
        public Object getResult() {
            // This call resolves to LocationFetcher's own getLocation, not to the outer provider's
            // method of the same name.
            return getLocation();
        }


        /**
         * @param ctx The app context
         */
        public LocationFetcher(Context ctx) {
            super(ctx);
        }


        /**
         * Sets a new result callback
         *
         * @param callback the callback
         */
        @Override
        public void setCallback(BlockingRequest.Callback callback) {
            this.callback = callback;
        }

        public LocationEntity getLocation() {
            return location;
        }

        /**
         * Asks for one network fix; the listener completes the request when it arrives.
         */
        @Override
        protected void start(Looper looper) {
            LocationManager manager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            // setCallback must have run before the update arrives, because the listener calls
            // callback.onComplete without a null check.
            manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, listener, looper);
        }

        // ===========================================================
        // Inner and Anonymous Classes
        // ===========================================================
        class LocationUpdateListener implements LocationListener {
            @Override
            public void onLocationChanged(Location loc) {

                // A null fix still completes the request and leaves the coordinates at their
                // defaults.
                if (loc != null) {
                    location.setLatitude(loc.getLatitude());
                    location.setLongitude(loc.getLongitude());
                }
                callback.onComplete();
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status,
                                        Bundle extras) {
            }
        }

    }

}
