// Stand-in for Baidu LocSDK's com.baidu.location.LocationClient: the "device position" is the system
// property stub.location ("latitude,longitude,province,city,address"); without it no fix is found.
// Results reach the registered listeners through the main looper, as the real client's do.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        // Only one fix follows start(): scanSpan is ignored, while Baidu's client repeats fixes at
        // that interval when it is at least 1000 ms.
        postLocation();
    }

    public void stop() {
        started = false;
    }

    /** 0 when a request was issued, 1 when the client is not started. */
    public int requestLocation() {
        // Baidu's client also returns 2 with no listener and 6 when requests come too often;
        // neither is checked here.
        if (!started) {
            return 1;
        }
        postLocation();
        return 0;
    }

    private void postLocation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation locate() {
        String setting = System.getProperty("stub.location");
        String[] parts = setting == null ? new String[0] : setting.split(",", 5);
        if (parts.length < 5) {
            return new BDLocation(BDLocation.TYPE_CRITERIA_EXCEPTION, Double.MIN_VALUE, Double.MIN_VALUE, null, null, null);
        }
        double latitude = Double.parseDouble(parts[0].trim());
        double longitude = Double.parseDouble(parts[1].trim());
        if (!option.isNeedAddress) {
            return new BDLocation(BDLocation.TYPE_NETWORK_LOCATION, latitude, longitude, null, null, null);
        }
        return new BDLocation(BDLocation.TYPE_NETWORK_LOCATION, latitude, longitude, parts[2], parts[3], parts[4]);
    }
}
