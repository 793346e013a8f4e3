// Stand-in for Baidu LocSDK's com.baidu.location.BDLocation: a fix with its reverse-geocoded address.
package com.baidu.location;

public class BDLocation {
    static final int TYPE_NETWORK_LOCATION = 161;
    static final int TYPE_CRITERIA_EXCEPTION = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String addrStr;

    BDLocation(int locType, double latitude, double longitude, String province, String city, String addrStr) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.addrStr = addrStr;
    }

    /** "wf" (located from Wi-Fi) for a network fix, null for any other result. */
    public String getNetworkLocationType() {
        // Every network fix counts as Wi-Fi here; Baidu's SDK also returns "cl" for a fix from
        // cell towers.
        return locType == TYPE_NETWORK_LOCATION ? "wf" : null;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
