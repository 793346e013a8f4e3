/*
 * Tests of WeatherModuleHeaderView, the weather card, and of WeatherDataManager's request
 * bookkeeping. The card tests start LocationManager and poll until the text fields and hourly
 * strip fill with the 北京 data. The manager tests install ErrorCount as listener and inspect
 * requestTimes, the throttle keyed by names such as hourly_<city>. They check that a failed
 * request removes its key so it can be sent again. These checks on empty caches rely on
 * WeatherTestBase resetting the singletons before each test.
 */
package com.brinedor.read.weather;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.comment.Gender;
import com.brinedor.read.comment.UserManager;
import com.brinedor.read.location.LocationManager;
import com.brinedor.read.view.RTPullListView;
import com.brinedor.read.weather.pm.PMMainActivity;
import com.brinedor.comlib.ui.HorizontalListView;
import com.helpr.application.HelprRequestCore;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Properties;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather card at the top of news category 2 (seed 北京 in stubs/seed/weather.json). */
public class WeatherCardTest extends WeatherTestBase {

    /**
     * Throws if id is absent under root or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cardWithoutAFixWaitsAndFillsFromTheLocationBroadcast() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Built before any location fix, so it starts with the spinner shown and the info block
        // hidden.
        final WeatherModuleHeaderView card = new WeatherModuleHeaderView(activity);
        assertEquals(View.INVISIBLE, card.infosContainer.getVisibility());
        assertEquals(View.VISIBLE, card.progressBar.getVisibility());

        // Location starts only after the card exists, so the card can fill only from the broadcast
        // that follows the fix.
        LocationManager.getInstance().startLocation();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // Polls for both the location text and the hourly adapter, since they fill
                // separately.
                return text(card, R.id.txt_user_location).length() > 0 && ((HorizontalListView) card.findViewById(R.id.weather_hour_listview1)).getAdapter() != null;
            }
        });
        assertEquals("北京", card.cityName);
        assertEquals("18°", text(card, R.id.txt_weather_centigrade));
        assertEquals("19°", text(card, R.id.txt_weather_up));
        assertEquals("6°", text(card, R.id.txt_weather_dn));
        assertEquals("晴转多云", text(card, R.id.today_weather_state));
        assertTrue(text(card, R.id.txt_user_location_update_time).startsWith("更新于 "));
        // Only today's hours: 08:00 to 23:00 in three-hour steps.
        assertEquals(6, ((HorizontalListView) card.findViewById(R.id.weather_hour_listview1)).getAdapter().getCount());
        assertEquals(View.VISIBLE, card.infosContainer.getVisibility());
        assertEquals(View.GONE, card.progressBar.getVisibility());
    }

    @Test
    public void categoryTwoCardShowsTheAqiPillAndOpensTheDetailScreens() {
        final Answer registered = new Answer();
        // Registration and a city name are awaited before the list is built, so the card starts
        // with both known.
        UserManager.getInstance().register(Gender.USER_MALE, registered);
        LocationManager.getInstance().startLocation();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return registered.result != null && LocationManager.getInstance().getLocationDetail().cityName.length() > 0;
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RTPullListView list = new RTPullListView(activity);
        // Type 2 is the news category that carries the weather card, which getHeaderView then
        // returns.
        list.addHeaderByType(2);
        final WeatherModuleHeaderView card = (WeatherModuleHeaderView) list.getHeaderView();
        activity.setContentView(list);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return text(card, R.id.txt_pm).length() > 0 && text(card, R.id.txt_weather_centigrade).length() > 0;
            }
        });
        // An AQI of 98 gives 优良, and the pill's GradientDrawable is filled green, rgb(11, 191,
        // 34).
        assertEquals("98", text(card, R.id.txt_pm));
        assertEquals("优良", text(card, R.id.txt_pm_state));
        GradientDrawable pill = (GradientDrawable) card.findViewById(R.id.pm_state_container).getBackground();
        assertEquals(Color.rgb(11, 191, 34), pill.getColor().getDefaultColor());

        card.findViewById(R.id.ly_pm_info).performClick();
        // Tapping the AQI block starts PMMainActivity.
        assertEquals(PMMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A tap on the hourly strip (an AdapterView that keeps its click listener) opens the weather screen.
        View strip = card.findViewById(R.id.weather_hour_listview1);
        // A down and an up 50 ms apart at the same point form a tap. Idling the looper then runs
        // the click the strip posts.
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(getMainLooper()).idle();
        assertEquals(WeatherMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The tap starts exactly one activity; nothing else is queued after the weather screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Counts the data manager's error reports. */
    static class ErrorCount implements WeatherDataManager.WeatherCallback {
        /**
         * errors counts onError calls. hourly keeps the last hourly array and stays null until one
         * arrives.
         */
        int errors;
        JSONArray hourly;

        /**
         * Whole-day weather is ignored, since these tests watch only errors and hourly data.
         */
        @Override
        public void onWeatherLoaded(JSONObject weather) {
        }

        @Override
        public void onHourlyLoaded(JSONArray hours) {
            hourly = hours;
        }

        @Override
        public void onError() {
            errors++;
        }
    }

    @Test
    public void withoutAKeyNothingGoesByLocationAndTheRefusedHourlyRequestStaysRetryable() throws Exception {
        // Called first so the static keys field is filled before reflection reads it.
        HelprRequestCore.getApiKey("WEATHER_API_KEY");
        Field f = HelprRequestCore.class.getDeclaredField("keys");
        f.setAccessible(true);
        Properties keys = (Properties) f.get(null);
        // key holds the old value for the finally block. Properties rejects a null value, so the
        // restore needs the key to have been present.
        Object key = keys.remove("WEATHER_API_KEY");
        try {
            final WeatherDataManager m = WeatherDataManager.getInstance();
            final ErrorCount listener = new ErrorCount();
            m.setListener(listener);
            m.requestWeatherByLocation(116.404, 39.915);
            // Without a key the location request is not sent at all, so no throttle entry is left
            // behind.
            assertFalse(m.requestTimes.containsKey("requestWeatherByLocation"));
            // The hourly request goes out with key=null; the server refuses it (error_code 10001, no result).
            m.requestHourlyWeather("上海");
            waitUntil(new Check() {
                @Override
                public boolean done() {
                    return listener.errors == 1;
                }
            });
            // The refusal removes hourly_上海 and caches nothing, so a later call may send the
            // request again.
            assertFalse(m.requestTimes.containsKey("hourly_上海"));
            assertNull(m.getHourlyWeatherCache().get("上海"));
        } finally {
            keys.put("WEATHER_API_KEY", key);
        }
    }

    @Test
    public void aFailedHourlyRequestLiftsItsThrottleAndKeepsTheCityWeather() {
        final WeatherDataManager m = WeatherDataManager.getInstance();
        final ErrorCount listener = new ErrorCount();
        m.setListener(listener);
        JSONObject cityWeather = new JSONObject();
        // Simulates a 广州 request in flight: city weather already cached and a fresh throttle
        // stamp.
        m.cityWeatherCache.put("广州", cityWeather);
        m.requestTimes.put("hourly_广州", System.currentTimeMillis());
        // Status 0 with an IOException stands for a network failure. The handler gets the throttle
        // key it must clear.
        new HourlyWeatherResponseHandler(m, "广州", "hourly_广州").onFailure(0, null, new IOException("offline"), (JSONObject) null);
        assertEquals(1, listener.errors);
        // The failure must not drop the city weather that was already cached.
        assertSame(cityWeather, m.cityWeatherCache.get("广州"));
        // The request is sent only because the stamp was removed; a recent stamp would block it.
        m.requestHourlyWeather("广州");
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return listener.hourly != null;
            }
        });
        // All 16 hourly entries arrive here; the card itself shows only today's 6.
        assertEquals(16, listener.hourly.length());
    }
}
