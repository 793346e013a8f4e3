/*
 * Listener that LocationManager registers with the location client. Each fix overwrites the
 * manager's LocationInfo and LocationDetail, sends a broadcast with the update action, stops the
 * client, and saves cityName to preferences for getLocationDetail to fall back on.
 */
package com.brinedor.read.location;

import android.content.Intent;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.brinedor.read.common.Prefs;

class LocationReceiver
  implements BDLocationListener
{
  LocationReceiver(LocationManager locationManager)
  {
	  manager = locationManager;
  }

  @Override
  public void onReceiveLocation(BDLocation bdLocation)
  {
	  // lastUpdateTime changes only for fixes that report a network location type.
	  if (bdLocation.getNetworkLocationType() != null)
	  {
		  manager.lastUpdateTime = System.currentTimeMillis();

	  }
	  manager.locationInfo.latitude = bdLocation.getLatitude();
	  manager.locationInfo.longitude = bdLocation.getLongitude();
	  manager.locationInfo.city = bdLocation.getCity();
	  manager.locationInfo.province = bdLocation.getProvince();
	  manager.locationInfo.address = bdLocation.getAddrStr();
	  Log.v("LocationManager", "LocationManager" + " onReceiveLocation: latitude:" + bdLocation.getLatitude());
	  Log.v("LocationManager", "LocationManager" + " onReceiveLocation: longitude:" + bdLocation.getLongitude());
	  Log.v("LocationManager", "LocationManager" + " onReceiveLocation: city:" + bdLocation.getCity());
	  Log.v("LocationManager", "LocationManager" + " onReceiveLocation: province:" + bdLocation.getProvince());
	  Log.v("LocationManager", "LocationManager" + " onReceiveLocation: address:" + bdLocation.getAddrStr());

	  manager.locationDetail.address = bdLocation.getAddrStr();
	  manager.locationDetail.city = bdLocation.getCity();
	  // cityName is updated only when the city ends with the suffix character, which is then
	  // removed wherever it appears; otherwise the previous cityName is kept.
	  if ((manager.locationDetail.city != null) && (manager.locationDetail.city.endsWith("市")))
	  {
		  manager.locationDetail.cityName = manager.locationDetail.city.replace("市", "");
	  }
	  manager.locationDetail.province = bdLocation.getProvince();
	  // district is always reset to an empty string, since the fix provides no value for it here.
	  manager.locationDetail.district ="";
	  manager.locationDetail.latitude = bdLocation.getLatitude();
	  manager.locationDetail.longitude = bdLocation.getLongitude();

	  Log.v("user_baidu_location_info", manager.locationDetail.toString());
	  Intent intent = new Intent("LOCATION_DID_UPDATE_LOCATION_NOTIFICATION");
	  manager.context.sendBroadcast(intent);

	  // Stopping after each fix makes every startLocation call yield one result rather than
	  // repeated updates.
	  manager.stopLocation();

	  // An empty cityName is saved as well, replacing any earlier saved city.
	  Prefs.putStringPref("LOCATION_LAST_CITY", manager.locationDetail.cityName);
  }

final LocationManager manager;
}
