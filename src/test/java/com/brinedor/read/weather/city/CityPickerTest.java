/*
 * Opens CityActivity and checks its adapter. The adapter holds every name from weather_citys,
 * ordered by sort letter. Touching the SideBar at a height picks a letter and scrolls the list to
 * that letter's section. Tapping a city finishes the activity with the name as its result.
 */
package com.brinedor.read.weather.city;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.weather.WeatherTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city picker, indexed by the first pinyin letter of each name in R.array.weather_citys. */
public class CityPickerTest extends WeatherTestBase {

    @Test
    public void citiesAreGroupedByPinyinTheSideBarJumpsAndATapReturnsTheCity() {
        CityActivity a = Robolectric.buildActivity(CityActivity.class).setup().get();
        CityAdapter cities = a.cityAdapter;
        assertEquals(a.getResources().getStringArray(R.array.weather_citys).length, cities.getCount());
        String last = "";
        for (int i = 0; i < cities.getCount(); i++) {
            City city = (City) cities.getItem(i);
            // >= 0 lets neighbours share a letter but never lets the order go back.
            assertTrue(city.getSortLetter().compareTo(last) >= 0);
            last = city.getSortLetter();
        }
        assertEquals("北京", ((City) cities.getItem(0)).getName());
        // 重庆 is indexed under C (chongqing), not under the first reading of 重 (zhong).
        assertEquals("重庆", ((City) cities.getItem(cities.getPositionForSection('C'))).getName());

        SideBar bar = (SideBar) a.findViewById(R.id.sidrbar);
        TextView letter = (TextView) a.findViewById(R.id.dialog);
        // Aims at the middle of slot 18 of the bar's 27 equal slots, which the test expects to be
        // S. A height of 540 gives 540 * 18.5 / 27 = 370.
        float y = bar.getHeight() * (18 + 0.5f) / 27;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // The letter shows as soon as the finger goes down and hides again on up.
        assertEquals("S", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        // The jump is posted, so the looper is idled before reading the first visible position.
        shadowOf(getMainLooper()).idle();
        ListView list = a.cityListView;
        assertEquals(cities.getPositionForSection('S'), list.getFirstVisiblePosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, y, 0));
        assertEquals(View.INVISIBLE, letter.getVisibility());

        // The first city of the S section is expected to be 上海.
        int shanghai = list.getFirstVisiblePosition();
        assertEquals("上海", ((City) cities.getItem(shanghai)).getName());
        // The view is null; the click works from the position alone, returns that city and
        // finishes.
        list.performItemClick(null, shanghai, shanghai);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("上海", shadowOf(a).getResultIntent().getStringExtra("SELECTED_CITY_NAEM"));
    }
}
