/*
 * Keeps AccountManager's shared location filled in an endless loop. It reads a location, copies it
 * into owner.location under that object's monitor, and wakes any waiters. It then sleeps 3 seconds
 * if either coordinate is still 0, or the configured period otherwise.
 */
package com.selvono.android.common.model.provider.circle;

import com.selvono.android.common.model.entity.LocationEntity;
import com.selvono.android.common.model.provider.LocationProvider;

class LocationUpdateThread extends Thread {
	private final long period;
	final AccountManager owner;

	LocationUpdateThread(AccountManager owner, long period) {
		super();
		this.owner = owner;
		this.period = period;
	}

	@Override
	public void run() {
		while (true) {
			try {
				synchronized (owner.location) {
					LocationEntity loc = new LocationProvider(
							owner.context).getLocation();
					// A latitude of exactly 0 is treated as no fix and triggers one immediate
					// second read.
					if (loc.getLatitude() == 0) {
						loc = new LocationProvider(owner.context).getLocation();
					}
					owner.location.setLatitude(loc.getLatitude());
					owner.location.setLongitude(loc.getLongitude());
					owner.location.notifyAll();
				}

				// retry every 3 seconds until a location is available
				if (owner.location.getLatitude() == 0
						|| owner.location.getLongitude() == 0) {
					Thread.sleep(3000);
					continue;
				}

				try {
					// An interrupt during this wait is only logged. The loop keeps running, so
					// interrupting does not stop the thread.
					Thread.sleep(period);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
