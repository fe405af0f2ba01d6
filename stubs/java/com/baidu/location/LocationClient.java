/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which no registry
 * serves. It hands on to Android's LocationManager and Geocoder: start() delivers the last known
 * fix (if any) and then every new fix from the network provider (and GPS when setOpenGps(true)), where the device has them,
 * to the registered listeners on the main thread, until stop(). The city comes from the Geocoder
 * when setIsNeedAddress(true).
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final LocationManager manager;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener platformListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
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
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		List<String> providers = new ArrayList<String>();
		providers.add(LocationManager.NETWORK_PROVIDER);
		if (option.openGps) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		Location last = null;
		for (String provider : providers) {
			Location l = manager.getLastKnownLocation(provider);
			if (l != null && (last == null || l.getTime() > last.getTime())) {
				last = l;
			}
			if (manager.getAllProviders().contains(provider)) {
				manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0,
						platformListener, Looper.getMainLooper());
			}
		}
		if (last != null) {
			deliver(last);
		}
	}

	public void stop() {
		started = false;
		manager.removeUpdates(platformListener);
	}

	// The city is looked up off the main thread; the fix reaches the listeners on it.
	private void deliver(final Location location) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String city = option.needAddress ? city(location) : null;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (!started) {
							return;
						}
						BDLocation bd = new BDLocation(location.getLatitude(),
								location.getLongitude(), city);
						for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
							listener.onReceiveLocation(bd);
						}
					}
				});
			}
		}).start();
	}

	private String city(Location location) {
		try {
			List<Address> addresses = new Geocoder(context).getFromLocation(
					location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				return addresses.get(0).getLocality();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
