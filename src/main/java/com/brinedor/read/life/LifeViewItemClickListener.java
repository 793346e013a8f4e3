/*
 * Acts on taps in the life detail list: a phone row dials its number and a location row opens
 * navigation to the stored coordinates. The row's JSONObject comes from the CityLifeDetailAdapter
 * given at construction. Only rows with module_type 1 and a non-empty key do anything.
 */
package com.brinedor.read.life;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.read.Utils.Dialer;
import com.brinedor.read.Utils.Navigator;
import com.brinedor.read.location.LatLng;

import org.json.JSONObject;

class LifeViewItemClickListener implements AdapterView.OnItemClickListener {
    final LifeViewActivity activity;
    private final CityLifeDetailAdapter adapter;

    LifeViewItemClickListener(LifeViewActivity activity, CityLifeDetailAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.adapter != null && this.adapter.getItem(position) != null) {
            JSONObject item = (JSONObject) this.adapter.getItem(position);
            if (item != null) {
                int type = JSONUtils.getInt(item, "module_type", 0);
                if (type == 1) {
                    String key = JSONUtils.getString(item, "key", "");
                    String content = JSONUtils.getString(item, "content", "");
                    if (!TextUtils.isEmpty(key)) {

                        // Key c2 is a phone entry. '#', spaces and hyphens are stripped before
                        // dialing, so "#010-1234 5678" becomes "01012345678".
                        if (key.equalsIgnoreCase("c2")) {
                            // mobile
                            content = content.replace("#", "");
                            content = content.replace(" ", "");
                            content = content.replace("-", "");
                            Dialer.dial(this.activity, content);
                        }
                        else if (key.equalsIgnoreCase("c10")) {
                            // location
                            JSONObject location = JSONUtils.getJSONObject(item, "location", (JSONObject) null);
                            if (location != null) {
                                String lnglat = JSONUtils.getString(location, "lnglat", "");
                                if (!TextUtils.isEmpty(lnglat)) {
                                    String address = JSONUtils.getString(location, "address", "");
                                    String title = JSONUtils.getString(item, "business", "");
                                    // lnglat holds longitude first, then latitude; for example,
                                    // "116.4,39.9" gives longitude 116.4 and latitude 39.9. A
                                    // string with fewer than two parts does nothing.
                                    String[] values = lnglat.split(",");
                                    if (values != null && values.length > 1) {
                                        // Each part is parsed as a float and then widened to
                                        // double.
                                        double longitude = Float.valueOf(values[0]);
                                        double latitude = Float.valueOf(values[1]);
                                        // LatLng takes latitude first, the reverse of the order in
                                        // the string.
                                        LatLng latlng = new LatLng(latitude, longitude);
                                        Navigator.navigate(this.activity, latlng, "bd09", address, title);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
