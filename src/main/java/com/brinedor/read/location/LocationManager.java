/*
 * Singleton wrapping the location SDK client. The constructor loads the SDK's native library,
 * creates an empty LocationInfo and LocationDetail, and registers a LocationReceiver that fills
 * them. startLocation starts the client and asks for a fix, and the receiver stops the client
 * after each result. getLocationDetail falls back to the city name saved in preferences when none
 * has been received.
 */
package com.brinedor.read.location;

import android.content.Context;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brinedor.read.ReadApplication;
import com.brinedor.read.common.Prefs;

public class LocationManager {

	private static LocationManager instance = null;
	public LocationClient locationClient;
	public LocationInfo locationInfo;
	LocationDetail locationDetail;

	Context context;
	private long intervalMs = 60 * 1000L;
	long lastUpdateTime = 0L;

	public static LocationManager getInstance() {
		if (instance == null) {
			synchronized (LocationManager.class) {
				if (null == instance) {
					instance = new LocationManager();
				}
			}

		}
		return instance;
	}

	/**
	 * Drops the reference without stopping the client; the next getInstance builds a fresh manager
	 * and client.
	 */
	public static void release() {
		if (null != instance) {
			instance = null;
		}
	}

	public LocationManager() {
		// The native library must load before the client is created; if it is absent, this throws
		// UnsatisfiedLinkError and no manager is built.
		System.loadLibrary("locSDK5");

		context = ReadApplication.getAppContext();
		locationInfo = new LocationInfo();
		locationDetail = new LocationDetail();

		initLocationClient(context);
	}

	public void startLocation() {
		if (locationClient != null) {
			locationClient.start();
			locationClient.requestLocation();
			Log.v("LocationManager", "LocationManager" + " " + "requestLocation");
		}
	}

	public void stopLocation() {
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	public LocationDetail getLocationDetail() {
		if (locationDetail != null
				&& (locationDetail.cityName == null || locationDetail.cityName.length() == 0)) {
			// The saved name only fills an empty cityName, so a city received from the client
			// takes precedence.
			String lastCity = Prefs.getStringPref("LOCATION_LAST_CITY", "");
			if (lastCity.length() > 0) {
				locationDetail.cityName = lastCity;
			}
		}
		return locationDetail;
	}

	private void initLocationClient(Context context) {
		locationClient = new LocationClient(context);
		LocationClientOption option = locationClient.getLocOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(3000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		// The receiver writes straight into this manager's fields, so it must be registered after
		// they are created.
		locationClient.registerLocationListener(new LocationReceiver(this));
	}

}
