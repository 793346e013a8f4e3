package com.brinedor.read.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.comment.UserManager;
import com.brinedor.read.common.CommonInputActivtiy;
import com.brinedor.read.view.CommonOptView;
import com.brinedor.read.view.MyVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video article, the album, the original-HTML article and the mini-game. */
public class MediaScreensTest extends ContentTestBase {

    @Test
    public void videoArticlePlaysAsksANameFirstAndTakesAComment() throws Exception {
        NewsItem item = seedItem("c-1003");
        assertTrue(item.isPlayableVideo());
        final NewsViewVideoActivity a = Robolectric.buildActivity(NewsViewVideoActivity.class,
                feedIntent(NewsViewVideoActivity.class, item)).setup().get();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return a.newsDetail != null && a.commentAdapter.getCount() == 1;
            }
        });
        assertEquals("视频", a.titleView.getText().toString());
        assertEquals("http://readapi.example/video/tide.mp4", shadowOf((MyVideoView) a.videoView).getVideoPath());
        CommonOptView bar = (CommonOptView) ((ViewGroup) a.findViewById(R.id.tool_bar_layout)).getChildAt(0);
        assertEquals(4, bar.gridLayout.getChildCount());

        UserManager.getInstance().getCurrentUser().userName = "";
        bar.gridLayout.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("InputUserNameFragment");
        assertNotNull(ask);
        ((EditText) ask.getView().findViewById(R.id.txt_name)).setText("潮汐迷");
        ask.getView().findViewById(R.id.btn_name_ok).performClick();
        ShadowActivity.IntentForResult input = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CommonInputActivtiy.class.getName(), input.intent.getComponent().getClassName());
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return "潮汐迷".equals(UserManager.getInstance().getCurrentUser().userName);
            }
        });

        shadowOf(a).receiveResult(input.intent, Activity.RESULT_OK, new Intent().putExtra("KEY_INPUT_VALUE", "原来如此"));
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return a.commentAdapter.getCount() == 2;
            }
        });
    }

    @Test
    public void videoWhoseDetailFailsStillTakesAComment() throws Exception {
        NewsItem item = seedItem("c-1003");
        item.bigID = "c-1003-gone";
        final NewsViewVideoActivity a = Robolectric.buildActivity(NewsViewVideoActivity.class,
                feedIntent(NewsViewVideoActivity.class, item)).setup().get();
        a.startCommentInput();
        ShadowActivity.IntentForResult input = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(input.intent, Activity.RESULT_OK, new Intent().putExtra("KEY_INPUT_VALUE", "原来如此"));
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return a.commentAdapter.getCount() == 1;
            }
        });
        assertNull(a.newsDetail);
    }

    /** The album screen on the seed item, once its detail is in. */
    private static AlbumActivity openAlbum(String bigid) throws Exception {
        final AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class,
                feedIntent(AlbumActivity.class, seedItem(bigid))).setup().get();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return a.newsModel != null;
            }
        });
        return a;
    }

    @Test
    public void albumShowsItsBodyAndSubItemsThatOpenAsArticles() throws Exception {
        AlbumActivity a = openAlbum("c-1004");
        ListView list = (ListView) a.findViewById(R.id.listview);
        WebView body = (WebView) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("一周科技新品"));
        shadowOf(body).getWebViewClient().onPageFinished(body, a.newsModel.url);
        assertEquals(3, list.getCount());

        list.performItemClick(null, 2, 2);
        Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("c-1002", ((NewsItem) article.getSerializableExtra("NEWSFEED")).bigID);

        String red = "http://readapi.example/img/red.png";
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, red + "#WeCanReadPhotos"));
        assertEquals(red, shadowOf(a).getNextStartedActivity().getStringArrayListExtra("IMAGE_URLS").get(0));
    }

    @Test
    public void albumWithoutSubItemsShowsItsBodyAlone() throws Exception {
        AlbumActivity a = openAlbum("c-1002");
        ListView list = (ListView) a.findViewById(R.id.listview);
        WebView body = (WebView) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
        shadowOf(body).getWebViewClient().onPageFinished(body, a.newsModel.url);
        assertEquals(1, list.getCount());
    }

    @Test
    public void originalHtmlArticleShowsTheBodySharesAndOpensItsChannel() throws Exception {
        NewsItem item = seedItem("c-1005");
        assertEquals(NewsContentDisplayMode.NEWS_CONTENT_DISPLAY_MODE_ORG_HTML, item.contentDisplayMode);
        final TestActivity a = Robolectric.buildActivity(TestActivity.class, feedIntent(TestActivity.class, item)).setup().get();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return a.newsDetail != null;
            }
        });
        WebView web = (WebView) a.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("开源硬件的十年"));
        View share = a.findViewById(R.id.btn_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        assertEquals("原文：开源硬件的十年", OnekeyShare.getShown().getTitle());

        a.findViewById(R.id.txt_title).performClick();
        assertEquals(45, shadowOf(a).getNextStartedActivity().getIntExtra("NEWSFEED_CATEID", 0));
    }

    @Test
    public void gameLoadsItsPageSharesWithAReportEntryAndWalksBackThroughItsPages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameViewActivity.class).putExtra("BIGID", "c-1006");
        final GameViewActivity a = Robolectric.buildActivity(GameViewActivity.class, intent).setup().get();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return a.gameInfo != null;
            }
        });
        assertEquals("http://readapi.example/games/2048.html", shadowOf(a.webView).getLastLoadedUrl());
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, a.gameInfo.url);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_share).getVisibility());
        assertEquals("小游戏", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());

        a.findViewById(R.id.btn_share).performClick();
        OnekeyShare panel = OnekeyShare.getShown();
        assertEquals("2048", panel.getTitle());
        panel.getCustomerLogoListener().onClick(null);
        waitForToast("谢谢你的举报");

        a.findViewById(R.id.txt_title).performClick();
        assertEquals(200, shadowOf(a).getNextStartedActivity().getIntExtra("NEWSFEED_CATEID", 0));

        shadowOf(a.webView).setCanGoBack(true);
        a.findViewById(R.id.btn_cancel).performClick();
        assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
        assertTrue(!a.isFinishing());
        a.findViewById(R.id.btn_close).performClick();
        assertTrue(a.isFinishing());
    }
}
