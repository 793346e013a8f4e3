/*
 * Tests the news home's pager of group pages and the channel selector that opens from the current
 * tab. The first test saves a default group, then checks the page count, the fragment types, the
 * selected page and the toolbar and status bar colours. The second opens and closes the selector,
 * picks a channel and the default group, submits, and waits for the feed to show an item of that
 * channel.
 */
package com.brinedor.read;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.brinedor.read.Utils.ColorUtils;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.news.NewsFeedFragment;
import com.brinedor.read.news.NewsItem;
import com.brinedor.read.novel.NovelFragment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The news home's group pages and the channel selector of the current group. */
public class NewsHomeTest extends AppTestBase {

    // A feed's handler catches and prints what its callback throws (a dropped page building views): that fails the test.
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stderr;

    @Before
    public void watchPrintedExceptions() {
        stderr = System.err;
        // Autoflush on makes each println reach the buffer straight away.
        System.setErr(new PrintStream(printed, true));
    }

    @After
    public void noPrintedExceptions() {
        System.setErr(stderr);
        // The printed text is the assertion message, so a failure shows the exception itself.
        assertFalse(printed.toString(), printed.toString().contains("Exception"));
    }

    @Test
    public void homeHasAPagePerGroupAndOpensTheSavedGroupInItsColour() throws Exception {
        // Set before launch so the news fragment reads it when it builds its pages; in this data
        // group 5 is page index 2.
        Prefs.setDefaultOpenGroupId(5);
        MainActivity main = StartApp.loggedInMain();
        final NewsFragment news = main.newsFragment;
        // tabAdapter is set once the groups have loaded; until then the pager has no pages to
        // check.
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return news.tabAdapter != null;
            }
        });
        StartApp.settle();
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) news.viewPager.getAdapter();
        // Seven pages: feed pages first, then a NovelFragment at 5 and an NGroupFragment at 6, as
        // the asserts below show.
        assertEquals(7, pages.getCount());
        assertEquals("生活", pages.getPageTitle(2));
        assertEquals(2, news.viewPager.getCurrentItem());
        assertEquals(5, news.currentGroupId);
        assertEquals(NewsFeedFragment.class, pages.getItem(0).getClass());
        assertTrue(pages.getItem(5) instanceof NovelFragment);
        assertTrue(pages.getItem(6) instanceof NGroupFragment);
        int colour = Color.rgb(69, 151, 173);
        assertEquals(colour, ((ColorDrawable) news.toolbarView.getBackground()).getColor());
        // The status bar takes a darkened copy of the toolbar colour, so both follow the current
        // group together.
        assertEquals(ColorUtils.darken(colour), main.getWindow().getStatusBarColor());

        // Tab 3 is the page for group 6, and clicking it changes the current group and the toolbar
        // colour.
        tab(news, 3).performClick();
        StartApp.settle();
        assertEquals(6, news.currentGroupId);
        assertEquals(Color.rgb(0, 160, 138), ((ColorDrawable) news.toolbarView.getBackground()).getColor());
    }

    @Test
    public void currentTabOpensTheChannelSelectorWhoseSubmitReloadsTheFeed() throws Exception {
        MainActivity main = StartApp.loggedInMain();
        final NewsFragment news = main.newsFragment;
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return feedList(news) != null && feedList(news).getAdapter() != null;
            }
        });
        View mask = news.getView().findViewById(R.id.mask_view);
        // A click on a tab that is not current only switches the page and does not open the
        // selector.
        tab(news, 1).performClick();
        assertFalse(news.channelSelectView.isShowing());
        // Tab 0 is clicked twice: the first click makes it current, and the second, on the tab
        // that is already current, opens the selector.
        tab(news, 0).performClick();
        StartApp.settle();
        tab(news, 0).performClick();
        assertTrue(news.channelSelectView.isShowing());
        assertEquals(View.VISIBLE, mask.getVisibility());

        // A single down event on the mask at (5,5), with no up, is enough to close the selector.
        mask.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        StartApp.settle();
        assertFalse(news.channelSelectView.isShowing());
        assertEquals(View.GONE, mask.getVisibility());

        tab(news, 0).performClick();
        GridView channels = (GridView) news.channelSelectView.findViewById(R.id.grid_channels);
        // The current group offers four channels; the item at position 3 is chosen next.
        assertEquals(4, channels.getCount());
        // Even with a null view, performItemClick reaches the grid's item click listener with
        // position 3.
        channels.performItemClick(null, 3, 3);
        news.channelSelectView.findViewById(R.id.switch_default_group).performClick();
        // Toggling the switch saves the current group, 2, as the default at once, before submit.
        assertEquals(2, Prefs.getDefaultOpenGroupId());
        news.channelSelectView.findViewById(R.id.btn_submit).performClick();
        StartApp.settle();
        assertFalse(news.channelSelectView.isShowing());
        assertEquals(View.GONE, mask.getVisibility());
        // 科技 is now selected: the saved channels come back in the group's feed
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // The list is looked up again on every poll rather than kept, so a feed page that
                // was rebuilt is still found.
                ListView list = feedList(news);
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    Object item = list.getAdapter().getItem(i);
                    // Rows that are not NewsItem are skipped; the wait ends at the first NewsItem
                    // whose channelId is 45.
                    if (item instanceof NewsItem && ((NewsItem) item).channelId == 45) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private static View tab(NewsFragment news, int position) {
        // The tab views sit in the strip's first child, so position indexes them directly.
        return ((ViewGroup) news.tabStrip.getChildAt(0)).getChildAt(position);
    }

    /**
     * Returns the list of the feed page whose NEWSFEED_CATEID argument is 2 and whose view exists,
     * or null; a null result from getFragments() is treated as an empty list.
     */
    private static ListView feedList(NewsFragment news) {
        List<Fragment> pages = news.getChildFragmentManager().getFragments();
        for (Fragment page : pages == null ? Collections.<Fragment>emptyList() : pages) {
            if (page instanceof NewsFeedFragment && page.getArguments().getInt("NEWSFEED_CATEID") == 2 && page.getView() != null) {
                return (ListView) page.getView().findViewById(R.id.listview);
            }
        }
        return null;
    }
}
