/*
 * Opens ConstelltionMainActivity and walks through its range tabs and its sign picker. Each load
 * shows a wait bar, so the helpers wait for dateType to match the tab and for the bar to hide.
 * Only then do they check the title, which layout is shown, and the detail text.
 * ConstelltionRecords keeps a loaded flag and a summary per sign and range, and the checks read
 * them to tell when an answer has landed. The last part taps two tabs back to back to check that
 * both answers are stored and that the later tab decides the title.
 */
package com.brinedor.read.constelltion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.view.RightPublishTextView;
import com.brinedor.read.weather.WeatherTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The fortune screen's five ranges and its sign picker. */
public class FortuneScreenTest extends WeatherTestBase {

    private static final String GEMINI_TODAY = "思路活跃，沟通顺畅，适合开会和谈合作；注意别同时答应太多事情。";

    /**
     * The tabs are the children of the first child inside the scroll container. The wait needs
     * both conditions, because a matching type alone does not show that the reply for that range
     * has been displayed.
     */
    private void tab(ConstelltionMainActivity a, int index, final String type) {
        final ConstelltionMainActivity activity = a;
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.constelltion_scroll_select)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return activity.dateType.equals(type) && activity.waitBar.getVisibility() != View.VISIBLE;
            }
        });
    }

    /**
     * Casts to TextView, so it is only for views known to be text views.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void screenLoadsEachRangeAndReloadsForAPickedSign() {
        Prefs.putIntPref("select_constelltion", 2);
        final ConstelltionMainActivity a = Robolectric.buildActivity(ConstelltionMainActivity.class).setup().get();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return a.waitBar.getVisibility() != View.VISIBLE;
            }
        });
        assertTrue(ConstelltionRecords.findOrCreate(2).todayLoaded);
        // The summary is shown with its full-width punctuation made plain.
        assertEquals(RightPublishTextView.normalizeFullWidth(GEMINI_TODAY), text(a.contentView));
        // The plain comma proves the conversion really took place, not merely that both sides went
        // through the same function.
        assertTrue(text(a.contentView).contains(","));

        tab(a, 2, "week");
        assertEquals("本周运势", text(a.titleView));
        assertEquals(View.VISIBLE, a.weekInfoLayout.getVisibility());
        assertEquals(View.GONE, a.todayInfoLayout.getVisibility());
        assertTrue(text(a.findViewById(R.id.tv_detail_content)).contains("饮食清淡为宜"));
        tab(a, 4, "year");
        assertEquals("今年运势", text(a.titleView));
        assertTrue(text(a.findViewById(R.id.tv_detail_content)).startsWith("年度密码\n柳暗花明"));
        tab(a, 1, "tomorrow");
        assertEquals("明日运势", text(a.titleView));
        assertEquals(View.VISIBLE, a.todayInfoLayout.getVisibility());

        // Back closes the sign list before it leaves the screen.
        a.findViewById(R.id.btn_select_constelltion).performClick();
        // With the sign list open, back must dismiss the list and keep the screen. selectView
        // becomes null once the list is gone, which can take a moment, hence the wait.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return a.selectView == null;
            }
        });
        a.findViewById(R.id.btn_select_constelltion).performClick();
        ListView signs = (ListView) a.selectView.findViewById(R.id.constelltion_list);
        // Position 5 picks sign 5. The screen then reloads the range last chosen, tomorrow, so
        // tomorrowLoaded for sign 5 marks that the reload is complete.
        signs.performItemClick(null, 5, 5);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return ConstelltionRecords.findOrCreate(5).tomorrowLoaded;
            }
        });
        assertEquals(5, Prefs.getIntPref("select_constelltion", 0));
        // The basic-info name follows the new sign at once, showing the picker also refreshes the
        // header fields and not only the summary.
        assertEquals("处女座(8.23-9.22)", text(a.findViewById(R.id.tv_basic_name)));
        assertEquals(RightPublishTextView.normalizeFullWidth(ConstelltionRecords.findOrCreate(5).tomorrowSummary), text(a.contentView));

        // A range picked before the one picked earlier has arrived: each answer is kept as its own
        // range, and the screen shows the last range picked.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.constelltion_scroll_select)).getChildAt(0);
        // Week and then month are tapped without waiting in between, so both requests are in
        // flight together and may finish in either order.
        tabs.getChildAt(2).performClick();
        tabs.getChildAt(3).performClick();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return ConstelltionRecords.findOrCreate(5).weekLoaded && ConstelltionRecords.findOrCreate(5).monthLoaded;
            }
        });
        assertEquals("本月运势", text(a.titleView));
    }
}
