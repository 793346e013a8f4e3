/*
 * Opens the girls tab of a logged-in MainActivity and checks the list it shows. A GirlHeaderView
 * header carries a blurred photo, followed by rows of three thumbnails built only from models that
 * have photos. withPhotos counts the qualifying seed entries in a range, so the expected model and
 * row counts follow from the stub data. The test then scrolls to the end and fires the load-more
 * listener. It checks that the second page of 30 is appended, with photo-less models dropped there
 * too.
 */
package com.brinedor.read.girls;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.MainActivity;
import com.brinedor.read.R;
import com.brinedor.read.StartApp;
import com.brinedor.read.news.NewsImageShowActivity;
import com.google.gson.JsonArray;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GirlsListTest extends AppTestBase {

    /**
     * Counts the models in [from, to) whose photos array is non-empty, capped at the seed size.
     * For example, from 30 to 60 over 45 entries looks only at indexes 30 to 44.
     */
    private static int withPhotos(JsonArray models, int from, int to) {
        int n = 0;
        for (int i = from; i < Math.min(to, models.size()); i++) {
            n += models.get(i).getAsJsonObject().getAsJsonArray("photos").size() > 0 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theGirlsTabListsModelsWithPhotosInRowsOfThreeUnderTheBlurredHeader() throws Exception {
        MainActivity activity = StartApp.loggedInMain();
        activity.findViewById(R.id.tab_girl).performClick();
        StartApp.settle();
        GirlsFragment girls = null;
        // The fragment manager may hold other fragments as well, and the loop keeps the last
        // GirlsFragment it finds.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            girls = f instanceof GirlsFragment ? (GirlsFragment) f : girls;
        }
        final GirlsFragment fragment = girls;
        final ListView list = (ListView) fragment.getView().findViewById(R.id.listview);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return list.getChildCount() > 0 && ((GirlHeaderView) list.getChildAt(0)).imageView.getDrawable() != null;
            }
        });
        GirlHeaderView header = (GirlHeaderView) list.getChildAt(0);
        JsonArray seed = StubServer.seed("girls").getAsJsonArray("models");
        int firstPage = withPhotos(seed, 0, 30);
        // The list wraps its adapter to add the header, so the GirlsAdapter is unwrapped to count
        // the rows without that header.
        GirlsAdapter adapter = (GirlsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(firstPage, GirlsManager.getInstance().models.size());
        // Each row holds three models, rounded up: 7 models give (7 + 2) / 3 = 3 rows, and 6
        // models give 2 rows.
        assertEquals((firstPage + 2) / 3, adapter.getCount());
        // the header shows the recommended model's first photo, blurred to the view's size
        assertTrue(header.getData().photoCount > 0);
        // A bitmap exactly as wide as the view shows the blur was scaled to the view's size.
        assertEquals(header.imageView.getWidth(), ((BitmapDrawable) header.imageView.getDrawable()).getBitmap().getWidth());

        // a thumbnail opens the image viewer with that model's photos
        ViewGroup row = (ViewGroup) adapter.getView(0, null, list);
        GirlItemView first = (GirlItemView) row.getChildAt(0);
        first.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(first.getModel().photos, viewer.getStringArrayListExtra("IMAGE_URLS"));

        // scrolling to the end loads the next page; models without photos are dropped there too
        list.setSelection(list.getCount() - 1);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return list.getLastVisiblePosition() == list.getCount() - 1;
            }
        });
        // A new LoadMoreScrollListener for the fragment, told that scrolling went idle at the last
        // row, requests the next page.
        new LoadMoreScrollListener(fragment).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // nextSkip reaching 60 marks the second page of 30 as received.
                return fragment.nextSkip == 60;
            }
        });
        assertEquals(firstPage + withPhotos(seed, 30, 60), GirlsManager.getInstance().models.size());
        // Every kept model must have a first photo, which the filter requires on both pages.
        for (GirlInfo girl : GirlsManager.getInstance().models) {
            assertNotNull(girl.photos.get(0));
        }
    }
}
