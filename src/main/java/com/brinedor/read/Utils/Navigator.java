package com.brinedor.read.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brinedor.read.location.LatLng;

/**
 * Shows a place in a map app through a geo: intent, labelled with its title and address.
 */
public class Navigator {
    public static void navigate(Context context, LatLng point, String coordType, String address, String title) {
        double latitude = point.latitude;
        double longitude = point.longitude;
        if ("bd09".equalsIgnoreCase(coordType)) {
            // Baidu's bd09 points carry an offset that map apps (gcj02) do not: take it off.
            double x = longitude - 0.0065, y = latitude - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
            longitude = z * Math.cos(theta);
            latitude = z * Math.sin(theta);
        }
        String where = latitude + "," + longitude;
        String label = ((title != null ? title : "") + " " + (address != null ? address : "")).trim();
        Uri uri = Uri.parse("geo:" + where + "?q=" + Uri.encode(where + "(" + label + ")"));
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
