/*
 * Logs in, waits for the unread markers, then clicks through every tab. It checks which tabs carry
 * a marker and the group tab's count of 2. It checks that switching hides the previous fragment
 * instead of removing it, and that after every tab has been visited the manager holds five
 * fragments, with news visible again.
 */
package com.brinedor.read;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The five tabs of the main screen and their unread markers. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void tabsSwitchTheContentAndMarkTabsWithUnreadMessages() throws Exception {
        final MainActivity main = StartApp.loggedInMain();
        // the seed's messages for a new user: codes 01, 06 (news tab) and 04 twice (group tab)
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // Only the news marker is waited for; the group and shop markers are checked right
                // after it, with no further wait.
                return marker(main, R.id.tab_news).isShown();
            }
        });
        assertTrue(marker(main, R.id.tab_group).isShown());
        assertFalse(marker(main, R.id.tab_shop).isShown());

        main.findViewById(R.id.tab_group).performClick();
        StartApp.settle();
        assertTrue(main.groupFragment.isVisible());
        assertTrue(main.newsFragment.isHidden());
        assertEquals("2", ((android.widget.TextView) main.groupFragment.getView().findViewById(R.id.txt_unread_count)).getText());

        int[] tabs = {R.id.tab_shop, R.id.tab_life, R.id.tab_girl, R.id.tab_news};
        // Ending on the news tab brings the first fragment back; settle after each click lets each
        // switch finish.
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            StartApp.settle();
        }
        // Five fragments means each tab's fragment was added once and then kept, not replaced on
        // every switch.
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());
        assertTrue(main.newsFragment.isVisible());
        assertTrue(main.groupFragment.isHidden());
    }

    /**
     * The marker is looked up inside the given tab view, because every tab uses the same
     * img_tab_unread id.
     */
    private static View marker(MainActivity main, int tab) {
        return main.findViewById(tab).findViewById(R.id.img_tab_unread);
    }
}
