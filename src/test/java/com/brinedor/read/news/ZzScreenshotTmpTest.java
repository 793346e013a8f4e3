package com.brinedor.read.news;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brinedor.read.R;
import com.brinedor.read.view.gallery.GalleryViewPager;
import com.brinedor.read.view.gallery.TouchImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzScreenshotTmpTest extends ContentTestBase {
    static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        new java.io.File("/tmp/shots").mkdirs();
        FileOutputStream out = new FileOutputStream("/tmp/shots/" + name + ".png");
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void shots() throws Exception {
        NewsDetailsActivity a = NewsDetailsActivityTest.open("c-1001", 3);
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, "x");
        shot(a, "article");
        a.findViewById(R.id.btn_font).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        shot(a, "article_font");
        a.findViewById(R.id.btn_font).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        String green = "http://readapi.example/img/green.png";
        shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView, green + "#WeCanReadPhotos");
        final NewsImageShowActivity v = Robolectric.buildActivity(NewsImageShowActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        final GalleryViewPager pager = (GalleryViewPager) v.findViewById(R.id.image_pager);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                for (int i = 0; i < pager.getChildCount(); i++) {
                    if (((TouchImageView) pager.getChildAt(i)).getDrawable() != null) return true;
                }
                return false;
            }
        });
        for (int i = 0; i < 30; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20); }
        shot(v, "viewer");
        CommentsShot: {
            com.brinedor.read.view.CommonOptView bar = (com.brinedor.read.view.CommonOptView) ((android.view.ViewGroup) a.findViewById(R.id.tool_bar_layout)).getChildAt(0);
            bar.gridLayout.getChildAt(3).performClick();
            waitUntil(new Check() { public boolean done() { return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null; } });
            View d = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
            d.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            d.layout(0, 0, 720, d.getMeasuredHeight());
            Bitmap b = Bitmap.createBitmap(720, Math.max(1, d.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
            d.draw(new Canvas(b));
            FileOutputStream out = new FileOutputStream("/tmp/shots/sheet.png");
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
    }
}
