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
        String where = point.latitude + "," + point.longitude;
        String label = ((title != null ? title : "") + " " + (address != null ? address : "")).trim();
        Uri uri = Uri.parse("geo:" + where + "?q=" + Uri.encode(where + "(" + label + ")"));
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
