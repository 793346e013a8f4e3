package com.brinedor.read.news;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brinedor.read.MainActivity;
import com.brinedor.read.R;
import com.brinedor.read.StartApp;
import com.brinedor.read.common.LightModeManager;
import com.brinedor.read.weather.WeatherModuleHeaderView;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group's feed on the news home: first page, older pages at the end, pull-down refresh, a tapped row. */
public class GroupFeedTest extends NewsTestBase {

    @Test
    public void groupFeedPagesRefreshesAndOpensTheTappedItem() throws Exception {
        final MainActivity main = StartApp.loggedInMain();
        final NewsFeedFragment[] found = new NewsFeedFragment[1];
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // once the cities are in, the news home refreshes its current page: wait for that too
                found[0] = groupFeed(main, 2);
                return found[0] != null && found[0].adapter != null && found[0].progressBar.getVisibility() == View.GONE
                        && !NewsFeedManager.getInstance().cateOrderList.isEmpty();
            }
        });
        final NewsFeedFragment feed = found[0];
        // group 2 shows its selected channels (要闻, 社会, 段子): 50 items, 30 a page, newest first
        assertEquals(30, feed.adapter.getCount());
        assertEquals("n-1001", feed.adapter.getItemAt(0).bigID);
        assertTrue(feed.listView.getHeaderView() instanceof WeatherModuleHeaderView);
        assertEquals(2, feed.listView.getHeaderViewsCount());

        scrollToEnd(feed.listView);
        assertEquals(2, feed.footerView.getStatus());
        waitForItems(feed, 50);
        assertEquals(1, feed.footerView.getStatus());
        // past the last page the empty answer frees the footer for the next load
        scrollToEnd(feed.listView);
        assertEquals(2, feed.footerView.getStatus());
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return feed.footerView.getStatus() == 1;
            }
        });

        // back at the top (out of touch mode setSelection(0) would skip the header rows)
        for (int i = 0; i < 100 && feed.listView.getFirstVisiblePosition() > 0; i++) {
            feed.listView.scrollListBy(-feed.listView.getHeight() / 2);
        }
        StartApp.settle();
        pullDown(feed.listView);
        waitForItems(feed, 30);

        StartApp.settle();
        View row = feed.listView.getChildAt(feed.listView.getHeaderViewsCount() - feed.listView.getFirstVisiblePosition());
        int position = feed.listView.getHeaderViewsCount();
        feed.listView.performItemClick(row, position, position);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        NewsItem opened = (NewsItem) next.getSerializableExtra("NEWSFEED");
        assertEquals("n-1001", opened.bigID);
        assertTrue(feed.adapter.getItemAt(0).isReaded);
        assertEquals(LightModeManager.getInstance().getHintColor(),
                ((TextView) row.findViewById(R.id.txt_title)).getCurrentTextColor());
    }

    @Test
    public void anItemOpensTheScreenOfItsType() throws Exception {
        newUser();
        NewsFeedFragment feed = openChannel(200);
        waitForItems(feed, 3);
        String[][] cases = {
                {"g-2048", "news.GameViewActivity", "BIGID"},
                {"girl01", "girls.GirlsBrowerActivity", "key_girls_id"},
                {"n-3002", "news.TestActivity", "NEWSFEED"},
                {"post-1", "group.ThreadViewActivity", "THREADITEM"},
                {"life-bj-11-1", "life.LifeViewActivity", "LIFEMODE"},
                {"shop-21-1", "shopping.ShoppingItemActivity", "SHOPPITEM"},
                {"n-2001", "news.AlbumActivity", "NEWSFEED"},
                {"n-3003", "news.NewsViewVideoActivity", "NEWSFEED"},
                {"n-1002", "news.NewsDetailsActivity", "NEWSFEED"}};
        for (String[] c : cases) {
            feed.openNewsItem(seedItem(c[0]));
            Intent next = shadowOf(feed.getActivity()).getNextStartedActivity();
            assertEquals(c[0], "com.brinedor.read." + c[1], next.getComponent().getClassName());
            assertTrue(c[0], next.hasExtra(c[2]));
        }
        // a game opened from the feed becomes the first of the recent games
        assertEquals("g-2048", com.brinedor.read.common.Prefs.getGameModelList().get(0).bigID);
    }

    static NewsFeedFragment groupFeed(MainActivity main, int groupId) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && f.getClass().getSimpleName().equals("NewsFragment")) {
                List<Fragment> pages = f.getChildFragmentManager().getFragments();
                for (Fragment page : pages == null ? Collections.<Fragment>emptyList() : pages) {
                    if (page instanceof NewsFeedFragment && ((NewsFeedFragment) page).categoryId == groupId
                            && page.getView() != null) {
                        return (NewsFeedFragment) page;
                    }
                }
            }
        }
        return null;
    }

    /** A finger pulls the list's top down by 600 px and lets go. */
    static void pullDown(View list) {
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 650, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 650, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
