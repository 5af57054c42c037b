/*
 * Stand-in for the Baidu location SDK's client (no device): start() reports one fix to the
 * listeners, posted to the main looper, at the Java system properties location.latitude and
 * location.longitude, and none when they are unset. stop() drops a fix not yet delivered.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationClient {
	private final ArrayList<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private boolean mStarted;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void start() {
		mStarted = true;
		String latitude = System.getProperty("location.latitude");
		String longitude = System.getProperty("location.longitude");
		if (latitude == null || longitude == null) {
			return;
		}
		final BDLocation fix = new BDLocation(Double.parseDouble(latitude), Double.parseDouble(longitude));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mStarted) {
					for (BDLocationListener listener : mListeners) {
						listener.onReceiveLocation(fix);
					}
				}
			}
		});
	}

	public void stop() {
		mStarted = false;
	}
}
