/*
 * Drives the city-life fragment in a bare host activity. It checks the category header, the item
 * list with its paging offset, opening an item, an empty category, and the city picker shown when
 * the located city has no data. Every load is asynchronous, so each check polls the adapter or
 * container visibility. The fragment and activity are shared fields set by the show helper. The
 * last test briefly overwrites the shared location detail and restores it in a finally block.
 */
package com.brinedor.read.life;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.R;
import com.brinedor.read.comment.ArticleItem;
import com.brinedor.read.location.LocationDetail;
import com.brinedor.read.location.LocationManager;
import com.brinedor.read.view.CateButton;
import com.brinedor.read.view.GridLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city-life tab (stubs/seed/life.json; the located city is 北京, see stub.location in the pom). */
public class CityLifeFragmentTest extends AppTestBase {
    /**
     * Set by the show helper, which each test calls first.
     */
    private FragmentActivity activity;
    private CityLifeFragment fragment;

    private void show() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new CityLifeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the add now, so the fragment has a view before polling starts.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void locatedCityShowsItsCategoriesPagesItemsAndOpensOne() {
        show();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return fragment.adapter != null && fragment.adapter.getCount() > 0;
            }
        });
        assertEquals(6, fragment.cateHeader.gridLayout.getChildCount());
        CateButton first = (CateButton) fragment.cateHeader.gridLayout.getChildAt(0);
        assertEquals("美食", first.getModel().cateName);
        // The first category button is idle once the initial load has finished.
        assertFalse(first.isLoading());
        // The first page holds 30 items, and the offset counts the items loaded so far.
        assertEquals(30, fragment.adapter.getCount());
        assertEquals(30, fragment.listOffset);

        ListView list = (ListView) fragment.getView().findViewById(R.id.listview);
        // Scrolling to the end loads the next page. Only six items remain, so the count and offset
        // stop at 36, not 60.
        scrollToEnd(list);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return fragment.adapter.getCount() == 36;
            }
        });
        assertEquals(36, fragment.listOffset);

        // Clicking list position 1 is expected to open adapter item 0, so one row sits ahead of
        // the adapter's items.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LifeViewActivity.class.getName(), next.getComponent().getClassName());
        // The item travels as a serializable extra. Its store name must survive the trip.
        ArticleItem opened = (ArticleItem) next.getSerializableExtra("LIFEMODE");
        assertEquals(((ArticleItem) fragment.adapter.getItem(0)).bigID, opened.bigID);
        assertEquals("海碗居", opened.storeName);
    }

    @Test
    public void anEmptyCategoryShowsNoItems() {
        show();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return fragment.adapter != null && fragment.adapter.getCount() > 0;
            }
        });
        CateButton housework = (CateButton) fragment.cateHeader.gridLayout.getChildAt(5);
        assertEquals("家政", housework.getModel().cateName);
        housework.performClick();
        // The button shows as loading as soon as it is clicked, before any answer arrives.
        assertTrue(housework.isLoading());
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return fragment.adapter != null;
            }
        });
        // An empty category leaves an empty adapter, a zero offset and the button idle again.
        assertEquals(0, fragment.adapter.getCount());
        assertFalse(housework.isLoading());
        assertEquals(0, fragment.listOffset);
    }

    @Test
    public void anUnknownCityOffersTheCityGrid() {
        // Drains pending main-thread work so the location detail exists before its city is read.
        shadowOf(getMainLooper()).idle();
        LocationDetail detail = LocationManager.getInstance().getLocationDetail();
        String located = detail.cityName;
        // A city with no data makes the fragment show the city grid and no item list.
        detail.cityName = "拉萨";
        try {
            show();
            waitUntil(new Check() {
                @Override
                public boolean done() {
                    return fragment.cityContainer.getVisibility() == View.VISIBLE;
                }
            });
            GridLayout grid = (GridLayout) fragment.getView().findViewById(R.id.ly_grid);
            // The grid offers eight cities, and the second of them is 上海.
            assertEquals(8, grid.getChildCount());
            TextView shanghai = (TextView) grid.getChildAt(1);
            assertEquals("上海", shanghai.getText().toString());
            shanghai.performClick();
            // Choosing a city hides the grid at once and loads that city's items, here a single
            // store.
            assertEquals(View.GONE, fragment.cityContainer.getVisibility());
            waitUntil(new Check() {
                @Override
                public boolean done() {
                    return fragment.adapter != null;
                }
            });
            assertEquals(1, fragment.adapter.getCount());
            assertEquals("小杨生煎", ((ArticleItem) fragment.adapter.getItem(0)).storeName);
        } finally {
            // Puts the located city back, so tests that run later in the same process still see
            // it.
            detail.cityName = located;
        }
    }
}
