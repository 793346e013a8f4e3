/*
 * Robolectric test of WeatherMainActivity. It waits for a location fix, opens the screen and polls
 * until the week list and the hourly strip are filled, then checks the current conditions for 北京.
 * It then presses btn_save and answers the CityActivity request with 上海 under the extra
 * SELECTED_CITY_NAEM. Finally it waits for the screen to reload and store the pick in the
 * lastWeatherSelectedCity pref.
 */
package com.brinedor.read.weather;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.comlib.ui.HorizontalListView;
import com.brinedor.read.R;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.location.LocationManager;
import com.brinedor.read.weather.city.CityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather screen for the located city (北京 by its coordinates), then for a picked city. */
public class WeatherScreenTest extends WeatherTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void screenShowsTheLocatedCityThenReloadsForAPickedCity() {
        // The fix must exist before the activity starts, so the screen opens with a known city.
        LocationManager.getInstance().startLocation();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return LocationManager.getInstance().getLocationDetail().cityName.length() > 0;
            }
        });
        final WeatherMainActivity a = Robolectric.buildActivity(WeatherMainActivity.class).setup().get();
        final HorizontalListView hours = (HorizontalListView) a.findViewById(R.id.weather_hour_listview);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // The week and hourly data fill separately, so both are polled.
                return a.weekAdapter.getCount() > 0 && hours.getAdapter() != null;
            }
        });
        // Found by longitude and latitude in their right places.
        assertEquals("北京", text(a, R.id.txtTitle));
        assertEquals("18°", text(a, R.id.txt_weather_centigrade));
        assertEquals("西北风", text(a, R.id.txt_weather_wind));
        assertEquals("3", text(a, R.id.txt_weather_wind_level));
        assertEquals("28", text(a, R.id.txt_weather_humidity_level));
        assertEquals("中等", text(a, R.id.uvLabel));
        assertEquals("适宜", text(a, R.id.execriseLabel));
        assertNotNull(((ImageView) a.findViewById(R.id.img_bg)).getDrawable());
        // 16 hourly entries and seven days, against the 6 hours of today shown on the card.
        assertEquals(16, hours.getAdapter().getCount());
        assertEquals(7, a.weekAdapter.getCount());
        // A null convertView makes getView inflate a fresh row for day 0, whose labels are then
        // read.
        View today = a.weekAdapter.getView(0, null, (ListView) a.findViewById(R.id.week_weather_listveiw));
        // The weekday after 星期 depends on the run date, so only the prefix is compared.
        assertTrue(((TextView) today.findViewById(R.id.week_label)).getText().toString().startsWith("今天 (星期"));
        assertEquals("19°", ((TextView) today.findViewById(R.id.tempup_label)).getText().toString());
        assertEquals("6°", ((TextView) today.findViewById(R.id.tempdn_label)).getText().toString());

        a.findViewById(R.id.btn_save).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Delivers the picker's result as if CityActivity had finished, under the extra key
        // exactly as spelled.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("SELECTED_CITY_NAEM", "上海"));
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // 21° is 上海's temperature, against 18° for 北京, so it signals that the reload has
                // finished.
                return text(a, R.id.txt_weather_centigrade).equals("21°");
            }
        });
        assertEquals("上海", text(a, R.id.txtTitle));
        assertEquals("多云", text(a, R.id.txt_weather));
        assertEquals("上海", Prefs.getStringPref("lastWeatherSelectedCity", ""));
        // The week list is rebuilt as well: today's high for 上海 is 23°.
        assertEquals("23°", ((DayWeatherInfo) a.weekAdapter.getItem(0)).tempHigh);
    }
}
