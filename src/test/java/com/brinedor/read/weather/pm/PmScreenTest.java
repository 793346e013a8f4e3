/*
 * Robolectric test of PMMainActivity. After a location fix it waits for the ranking list and the
 * AQI value, then checks the readings, the bar chart and the ranked monitoring points. The chart
 * data is read by reflection from BarChart's mData. It also checks PMDataManager's hourly throttle
 * in lastRequestTimes, keyed pm25_<city>. Picking a city the server does not know must clear both
 * its pm25_ and aqi_ entries and leave airQualityCache without it.
 */
package com.brinedor.read.weather.pm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.location.LocationManager;
import com.brinedor.read.weather.WeatherTestBase;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The PM2.5 screen of the located city (北京市), then of a city the server does not know. */
public class PmScreenTest extends WeatherTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void screenShowsAirChartAndRankingAndAnUnknownCityLiftsTheThrottle() throws Exception {
        LocationManager.getInstance().startLocation();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // Waits on city, not on cityName as the weather tests do, since this screen asks
                // by city.
                return LocationManager.getInstance().getLocationDetail().city != null;
            }
        });
        final PMMainActivity a = Robolectric.buildActivity(PMMainActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.week_pm_listveiw);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // More than 1 because row 0 is not a monitoring point, as the 1 + 8 count below
                // shows.
                return list.getAdapter().getCount() > 1 && text(a, R.id.txt_pm_value).length() > 0;
            }
        });
        assertEquals("北京", text(a, R.id.txtTitle));
        // at rest the city's picture shows at half strength
        assertEquals(0.5f, a.findViewById(R.id.img_bg).getAlpha(), 0.01f);
        assertEquals("98", text(a, R.id.txt_pm_value));
        assertEquals("优良", text(a, R.id.txt_pm_state));
        assertEquals("73", text(a, R.id.lbl_pm25));
        assertEquals("45", text(a, R.id.lbl_NO));

        // The last seven days of the two weeks, then an invisible bar of 499 that fixes the scale.
        Field f = BarChart.class.getDeclaredField("mData");
        f.setAccessible(true);
        BarData data = (BarData) f.get(a.findViewById(R.id.chartbarpm));
        List<BarEntry> bars = data.getDataSets().get(0).getYVals();
        // Index 6 is today, the 98 shown at the top; index 7 is the scale bar.
        int[] aqi = {88, 110, 185, 140, 76, 64, 98, 499};
        for (int i = 0; i < aqi.length; i++) {
            assertEquals(aqi[i], (int) bars.get(i).getVal());
        }
        // Bar 6 is labelled with today's date in MM-dd, so the week ends on today.
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date()), data.getXVals().get(6));
        // Colour 0 is fully transparent, which keeps the scale bar from showing.
        assertEquals(0, data.getDataSets().get(0).getColor(7));

        // The monitoring points, cleanest first.
        assertEquals(1 + 8, list.getAdapter().getCount());
        // Item 0 is a header; the points run from 1, 定陵 the cleanest, to 8, rated 轻度污染.
        PMCityItem first = (PMCityItem) list.getAdapter().getItem(1);
        assertEquals("定陵", first.cityName);
        assertEquals("轻度污染", ((PMCityItem) list.getAdapter().getItem(8)).getLevelText());

        // One request per city per hour.
        Long sent = PMDataManager.getInstance().lastRequestTimes.get("pm25_北京市");
        // After 5 ms a resend would store a different stamp, so an equal value shows the call was
        // throttled.
        Thread.sleep(5);
        PMDataManager.getInstance().requestPm25("北京市");
        assertEquals(sent, PMDataManager.getInstance().lastRequestTimes.get("pm25_北京市"));

        a.findViewById(R.id.btn_save).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_CITY_NAEM", "火星"));
        // The pick is stored at once, before the server has answered.
        assertEquals("火星", Prefs.getStringPref("lastPM25SelectedCity", ""));
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // Both entries are removed only once the unknown city's requests have failed.
                return !PMDataManager.getInstance().lastRequestTimes.containsKey("pm25_火星")
                        && !PMDataManager.getInstance().lastRequestTimes.containsKey("aqi_火星");
            }
        });
        // The progress ring is hidden after the failure.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.circle_progress_bar).getVisibility());
        assertFalse(PMDataManager.getInstance().airQualityCache.containsKey("火星"));
    }
}
