/*
 * Builds a pull list with the category 42 header and checks that the constellation card loads the
 * fortune for the sign saved in prefs. The fortune is stored per sign in ConstelltionRecords, and
 * the card reloads when it is told the sign changed. The saved pref is written before the header
 * is built and again before onConstelltionChanged, because the card must show that sign. Clicking
 * the loaded content opens ConstelltionMainActivity.
 */
package com.brinedor.read.constelltion;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.view.RTPullListView;
import com.brinedor.read.weather.WeatherTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The constellation card of news category 42, for the saved sign (stubs/seed/weather.json "signs"). */
public class ConstelltionCardTest extends WeatherTestBase {

    @Test
    public void cardShowsTheSavedSignsFortuneAndFollowsAChangedSign() {
        // Sign index 4 is saved before the header exists, so the card's first request is for that
        // sign. The name and numbers expected below come from the seed entry for it.
        Prefs.putIntPref("select_constelltion", 4);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RTPullListView list = new RTPullListView(activity);
        list.addHeaderByType(42);
        final ConstelltionHeaderView card = (ConstelltionHeaderView) list.getHeaderView();
        final View content = card.findViewById(R.id.ly_content);
        // The content block turns visible once the fortune has arrived, so this waits out the
        // asynchronous load.
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return content.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("狮子座", ((TextView) card.findViewById(R.id.tv_constlltion_name)).getText().toString());
        assertEquals("90", ((TextView) card.findViewById(R.id.tv_composite_index_num)).getText().toString());
        assertEquals("存在感很强", ((TextView) card.findViewById(R.id.tv_details)).getText().toString().substring(0, 5));
        // Stored under the chosen sign, with work read from "work".
        ConstelltionItem leo = ConstelltionRecords.findOrCreate(4);
        assertEquals(86, leo.health);
        assertEquals(92, leo.work);
        // Index 0 has no data, which shows that the answer was stored under the chosen sign only.
        assertFalse(ConstelltionRecords.findOrCreate(0).hasData);

        Prefs.putIntPref("select_constelltion", 7);
        // The change is announced to the card directly, and hasData turning true for sign 7 marks
        // the new load as finished.
        card.onConstelltionChanged(7);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return ConstelltionRecords.findOrCreate(7).hasData;
            }
        });
        assertEquals("天蝎座", ((TextView) card.findViewById(R.id.tv_constlltion_name)).getText().toString());
        assertEquals("80", ((TextView) card.findViewById(R.id.tv_composite_index_num)).getText().toString());
        assertEquals(88, ConstelltionRecords.findOrCreate(7).work);

        content.performClick();
        assertEquals(ConstelltionMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
