package com.brinedor.read.life;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.R;
import com.brinedor.read.comment.ArticleItem;
import com.brinedor.read.comment.Comment;
import com.brinedor.read.comment.Gender;
import com.brinedor.read.common.CommonInputActivtiy;
import com.brinedor.read.news.NewsImageShowActivity;
import com.brinedor.read.view.CommonOptView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A life detail (stubs/seed/life.json, store life-bj-11-1). */
public class LifeViewActivityTest extends AppTestBase {

    @Before
    public void registerUser() {
        registerUser(Gender.USER_MALE);
    }

    private LifeViewActivity open(String bigid) {
        ArticleItem item = new ArticleItem();
        item.bigID = bigid;
        item.title = "老北京炸酱面八折";
        final LifeViewActivity activity = startWith(LifeViewActivity.class, "LIFEMODE", item);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return activity.detailModel != null;
            }
        });
        return activity;
    }

    private static WebView body(LifeViewActivity activity) {
        return (WebView) ((HeaderViewListAdapter) activity.contentList.getAdapter()).getView(0, null, activity.contentList);
    }

    /** Plays the view's animation to its end (Robolectric draws no frames that would run it). */
    private static void runAnimation(View view) {
        Animation animation = view.getAnimation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        animation.getTransformation(now, new Transformation());
        animation.getTransformation(now + animation.getDuration() + 1, new Transformation());
    }

    @Test
    public void detailShowsBodyOptionsAndBusinessPanelThatDialsAndNavigates() throws Exception {
        LifeViewActivity activity = open("life-bj-11-1");
        assertEquals("老北京炸酱面八折", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(body(activity)).getLastLoadDataWithBaseURL();
        assertEquals("local://life", page.baseUrl);
        assertTrue(page.data.contains("addPhotoTapEvent"));
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.tool_bar_layout)).getChildAt(0) instanceof CommonOptView);

        activity.findViewById(R.id.btn_business).performClick();
        runAnimation(activity.businessMask);
        assertEquals(View.VISIBLE, activity.businessMask.getVisibility());
        ListView rows = (ListView) activity.findViewById(R.id.listbusinessview);
        assertEquals(5, rows.getCount());
        assertEquals("名称", ((JSONObject) rows.getItemAtPosition(0)).getString("show_name"));
        assertEquals("海碗居", ((JSONObject) rows.getItemAtPosition(0)).getString("content"));

        rows.performItemClick(null, 1, 1);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01065123456", dial.getData().toString());

        rows.performItemClick(null, 4, 4);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        Uri geo = map.getData();
        assertEquals("geo", geo.getScheme());
        String label = Uri.decode(geo.getEncodedQuery());
        assertTrue(label, label.contains("(海碗居 东城区东四北大街107号)"));
        String[] point = geo.getSchemeSpecificPart().split("\\?")[0].split(",");
        assertEquals(39.931, Double.parseDouble(point[0]), 0.0001);
        assertEquals(116.423, Double.parseDouble(point[1]), 0.0001);

        activity.businessMask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        runAnimation(activity.businessMask);
        assertEquals(View.GONE, activity.businessMask.getVisibility());
    }

    @Test
    public void aPhotoTapInTheBodyOpensTheViewerAtThatPhoto() {
        LifeViewActivity activity = open("life-bj-11-1");
        WebView web = body(activity);
        String red = "http://readapi.example/img/red.png";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, red + "#WeCanReadPhotos"));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        ArrayList<String> urls = viewer.getStringArrayListExtra("IMAGE_URLS");
        assertEquals(Arrays.asList("http://readapi.example/img/orange.png", red), urls);
        assertEquals(1, viewer.getIntExtra("IMAGE_INIT_INDEX", -1));
    }

    @Test
    public void aCommentPostedFromTheOptionBarShowsInTheList() {
        final LifeViewActivity activity = open("life-bj-12-1");
        activity.findViewById(R.id.tool_bar_layout).findViewWithTag(Integer.valueOf(2)).performClick();
        ShadowActivity.IntentForResult input = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CommonInputActivtiy.class.getName(), input.intent.getComponent().getClassName());
        assertEquals(3000, input.requestCode);
        shadowOf(activity).receiveResult(input.intent, Activity.RESULT_OK, new Intent().putExtra("KEY_INPUT_VALUE", "泡得很舒服"));
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return activity.commentAdapter.getCount() > 0;
            }
        });
        assertEquals("泡得很舒服", ((Comment) activity.commentAdapter.getItem(0)).content);
    }
}
