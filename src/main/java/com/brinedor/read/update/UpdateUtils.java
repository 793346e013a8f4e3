/*
 * Classifies the active network into one small integer code from ConnectivityManager and
 * TelephonyManager values.
 */
package com.brinedor.read.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class UpdateUtils {

    /**
     * 0 no connection, 1 2G, 2 3G, 3 4G, 4 Wi-Fi (or another non-mobile link such as ethernet).
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which is handled
        // here together with the disconnected case.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // A connected Wi-Fi or ethernet link never reaches the subtype switch.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 4;
        }
        // The five listed subtypes give 1 and LTE gives 3; every other mobile subtype, including
        // unknown ones, falls to the default of 2.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 3;
            default:
                return 2;
        }
    }
}
