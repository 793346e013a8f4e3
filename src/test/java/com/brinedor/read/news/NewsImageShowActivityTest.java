/*
 * Checks the image viewer opened with the intent the article screen builds when an image in its
 * page is tapped. The page label follows the pager, the download button saves the current image,
 * and a single tap on a loaded image closes the viewer. The intent is taken from the article's
 * started activities, so the viewer gets exactly the URLs and start index the article produced.
 */
package com.brinedor.read.news;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.view.gallery.GalleryViewPager;
import com.brinedor.read.view.gallery.TouchImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image viewer as the article screen opens it. */
public class NewsImageShowActivityTest extends ContentTestBase {

    @Test
    public void viewerCountsPagesSavesTheImageAndClosesOnATap() throws Exception {
        NewsDetailsActivity article = NewsDetailsActivityTest.open("c-1001", 3);
        String green = "http://readapi.example/img/green.png";
        shadowOf(article.webView).getWebViewClient().shouldOverrideUrlLoading(article.webView, green + "#WeCanReadPhotos");
        Intent intent = shadowOf(article).getNextStartedActivity();

        // The viewer is built from the captured intent, which holds two URLs with initial index 1,
        // so the label starts at 2/2.
        final NewsImageShowActivity a = Robolectric.buildActivity(NewsImageShowActivity.class, intent).setup().get();
        TextView label = (TextView) a.findViewById(R.id.page_number);
        final GalleryViewPager pager = (GalleryViewPager) a.findViewById(R.id.image_pager);
        assertEquals("2/2", label.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/2", label.getText().toString());

        a.findViewById(R.id.btn_download).performClick();
        waitForToast("保存成功");

        // Only a page whose drawable has loaded reacts to a tap, so the pager's children are
        // scanned until one has an image; the last loaded child found wins.
        final TouchImageView[] page = new TouchImageView[1];
        waitUntil(new Check() {
            @Override
            public boolean done() {
                for (int i = 0; i < pager.getChildCount(); i++) {
                    TouchImageView v = (TouchImageView) pager.getChildAt(i);
                    page[0] = v.getDrawable() != null ? v : page[0];
                }
                return page[0] != null;
            }
        });
        // A down and an up at the same point 50 ms apart make a single tap, not a drag; the looper
        // then runs a second ahead so the close can finish.
        page[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page[0].dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
    }
}
