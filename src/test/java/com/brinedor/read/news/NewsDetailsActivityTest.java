/*
 * Robolectric tests that build the article screens from a feed intent, poll with waitUntil until
 * their background loads land, then drive the views directly and check the intents recorded by the
 * activity's shadow. Each test goes through open() or its own build-and-wait, then uses tap() for
 * views that respond to raw touch events rather than clicks. Comment posting and replying run
 * through the input screen: the test takes the started-for-result intent and answers it with
 * receiveResult, as the input screen would. The later tests then wait again, because the new rows
 * appear asynchronously.
 */
package com.brinedor.read.news;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.comment.Comment;
import com.brinedor.read.comment.ContentApi;
import com.brinedor.read.comment.TabInfo;
import com.brinedor.read.common.CommonInputActivtiy;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.view.CommonOptView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article screen, its comments and their actions. */
public class NewsDetailsActivityTest extends ContentTestBase {

    /**
     * Builds the screen for a seeded item and blocks until its detail has loaded and the adapter
     * holds exactly the given number of comment rows, so callers must pass the row count they
     * expect on the first page.
     */
    static NewsDetailsActivity open(String bigid, final int comments) throws Exception {
        final NewsDetailsActivity a = Robolectric.buildActivity(NewsDetailsActivity.class,
                feedIntent(NewsDetailsActivity.class, seedItem(bigid))).setup().get();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // The detail check is what makes the wait meaningful at zero: with comments == 0
                // the adapter count already matches before anything loads, e.g. for "c-1002".
                return a.newsDetail != null && a.adapter.getCount() == comments;
            }
        });
        return a;
    }

    /**
     * Sends a full down-then-up gesture at (1,1), inside the view's bounds, so views that react to
     * touch events see a complete tap; performClick would only reach a click listener.
     */
    static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void articleShowsBodyCommentsAndOpensChannelRelatedImagesAndFontSizes() throws Exception {
        // The seeded article "c-1001" carries three comments, which are the rows the wait expects.
        NewsDetailsActivity a = open("c-1001", 3);
        assertEquals("科技", a.titleView.getText().toString());
        assertEquals(View.VISIBLE, a.titleView.getVisibility());
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(a.webView).getLastLoadDataWithBaseURL();
        assertEquals("http://readapi.example/articles/c-1001.html", page.baseUrl);
        assertTrue(page.data.contains("新一代手机电池续航翻倍"));
        // Position 1 of the wrapping adapter is the second header view, the one holding the
        // comment section title.
        View header = ((HeaderViewListAdapter) a.listView.getAdapter()).getView(1, null, a.listView);
        assertEquals("热门评论 (3)", ((TextView) header.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("明年一定换", ((Comment) a.adapter.getItem(0)).content);
        assertTrue(((ViewGroup) a.findViewById(R.id.tool_bar_layout)).getChildAt(0) instanceof CommonOptView);
        ShadowActivity shadow = shadowOf(a);

        // Tapping the channel title opens that channel's feed, passing its category id.
        a.titleView.performClick();
        Intent channel = shadow.getNextStartedActivity();
        assertEquals(NewsFeedActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(45, channel.getIntExtra("NEWSFEED_CATEID", 0));

        find(a.listView, "原文：开源硬件的十年").performClick();
        assertEquals("c-1005", ((NewsItem) shadow.getNextStartedActivity().getSerializableExtra("NEWSFEED")).bigID);

        String green = "http://readapi.example/img/green.png";
        // A URL carrying the photo marker fragment is intercepted: the client returns true and
        // opens the image viewer instead of navigating. The green image is the second of the
        // article's two images, so the start index is 1.
        assertTrue(shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView, green + "#WeCanReadPhotos"));
        Intent viewer = shadow.getNextStartedActivity();
        assertEquals(NewsImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getStringArrayListExtra("IMAGE_URLS").size());
        assertEquals(1, viewer.getIntExtra("IMAGE_INIT_INDEX", -1));

        assertEquals(View.GONE, a.settingsPanel.getVisibility());
        a.findViewById(R.id.btn_font).performClick();
        assertEquals(View.VISIBLE, a.settingsPanel.getVisibility());
        // Choosing LARGE both stores the choice in Prefs and applies it as a text zoom of 120 on
        // the web view.
        a.fontSizeButtons.get(NewsDetailsActivity.FontSize.LARGE).performClick();
        assertEquals(NewsDetailsActivity.FontSize.LARGE, Prefs.getWebviewFontSize());
        assertEquals(120, a.webView.getSettings().getTextZoom());
        // Tapping the mask dismisses the panel; idling the main looper 500 ms lets the hide run
        // out before both views are checked as gone.
        tap(a.settingsMask);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, a.settingsPanel.getVisibility());
        assertEquals(View.GONE, a.settingsMask.getVisibility());
    }

    @Test
    public void commentTitleCountsAllTheArticlesCommentsNotJustTheFirstPage() throws Exception {
        // Seeds 51 comments, one more than the 50 rows of a first page, so the title can only show
        // 51 if it uses the article's total rather than the adapter's size.
        for (int i = 0; i < 51; i++) {
            TabInfo comment = new TabInfo();
            comment.tabName = "c-3011";
            comment.tabCode = "评论 " + i;
            Answer added = new Answer();
            ContentApi.getInstance().addComment(comment, added);
            assertTrue(added.await());
        }
        // opened from its channel's feed, as a tapped row opens it
        NewsFeedFragment feed = NewsTestBase.openChannel(311);
        NewsTestBase.waitForItems(feed, 2);
        final NewsDetailsActivity a = Robolectric.buildActivity(NewsDetailsActivity.class,
                feedIntent(NewsDetailsActivity.class, feed.adapter.getItemAt(0))).setup().get();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // Only the first page of 50 is loaded into the adapter.
                return a.newsDetail != null && a.adapter.getCount() == 50;
            }
        });
        View header = ((HeaderViewListAdapter) a.listView.getAdapter()).getView(1, null, a.listView);
        assertEquals("热门评论 (51)", ((TextView) header.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void commentsArePostedRepliedLikedAndDeleted() throws Exception {
        final NewsDetailsActivity a = open("c-1002", 0);
        ShadowActivity shadow = shadowOf(a);
        CommonOptView bar = (CommonOptView) ((ViewGroup) a.findViewById(R.id.tool_bar_layout)).getChildAt(0);
        // The second cell of the toolbar grid opens the input screen for a new comment, with
        // request code 3000; replies use 3001.
        bar.gridLayout.getChildAt(1).performClick();
        ShadowActivity.IntentForResult input = shadow.getNextStartedActivityForResult();
        assertEquals(CommonInputActivtiy.class.getName(), input.intent.getComponent().getClassName());
        assertEquals(3000, input.requestCode);
        // Answers the input screen as if the user had typed and confirmed the text.
        shadow.receiveResult(input.intent, Activity.RESULT_OK, new Intent().putExtra("KEY_INPUT_VALUE", "第一条评论"));
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return a.adapter.getCount() == 1;
            }
        });

        // Replying to the first comment prefills a hint naming the reader being answered.
        tap(a.adapter.getView(0, null, a.listView).findViewById(R.id.btn_reply));
        input = shadow.getNextStartedActivityForResult();
        assertEquals(3001, input.requestCode);
        assertTrue(input.intent.getStringExtra("KEY_INPUT_HINT").startsWith("回复 读者"));
        shadow.receiveResult(input.intent, Activity.RESULT_OK, new Intent().putExtra("KEY_INPUT_VALUE", "自己回复自己"));
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return a.adapter.getCount() == 2;
            }
        });
        // The reply is placed first, ahead of the comment it answers, and carries that comment's
        // text as its source.
        Comment reply = (Comment) a.adapter.getItem(0);
        assertEquals("自己回复自己", reply.content);
        assertEquals("第一条评论", reply.sourceContent);

        final Comment first = (Comment) a.adapter.getItem(1);
        View row = a.adapter.getView(1, null, a.listView);
        // The first like raises likeCount from 0 to 1; a second tap on the same row is refused
        // with a toast instead of counting again.
        tap(row.findViewById(R.id.btn_like));
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return first.likeCount == 1;
            }
        });
        tap(row.findViewById(R.id.btn_like));
        waitForToast("你已赞过");

        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_delete).getVisibility());
        tap(row.findViewById(R.id.btn_delete));
        // Deleting asks for confirmation in a dialog; the "删除" button there performs the delete.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return a.adapter.getCount() == 1;
            }
        });
        // Only the reply is left after the original comment is removed.
        assertEquals("自己回复自己", ((Comment) a.adapter.getItem(0)).content);
    }

    @Test
    public void emptyAndBlankCommentsAreNotPosted() throws Exception {
        final NewsDetailsActivity a = open("c-1005", 0);
        ShadowActivity shadow = shadowOf(a);
        // The empty and whitespace-only texts are dropped, so three submissions leave a single
        // row, the non-blank one.
        for (String text : new String[]{"", "   ", "终于有人评论"}) {
            CommonOptView bar = (CommonOptView) ((ViewGroup) a.findViewById(R.id.tool_bar_layout)).getChildAt(0);
            bar.gridLayout.getChildAt(1).performClick();
            ShadowActivity.IntentForResult input = shadow.getNextStartedActivityForResult();
            shadow.receiveResult(input.intent, Activity.RESULT_OK, new Intent().putExtra("KEY_INPUT_VALUE", text));
        }
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return a.adapter.getCount() == 1;
            }
        });
        assertEquals("终于有人评论", ((Comment) a.adapter.getItem(0)).content);
    }

    @Test
    public void webViewArticleListsItsCommentsUnderOneHeader() throws Exception {
        final NewsViewDetailsActivity a = Robolectric.buildActivity(NewsViewDetailsActivity.class,
                feedIntent(NewsViewDetailsActivity.class, seedItem("c-1001"))).setup().get();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return a.newsDetail != null && a.commentAdapter.getCount() == 3;
            }
        });
        // Three comment rows plus one header and one footer give the list's count of 5.
        assertEquals(1, a.listView.getHeaderViewsCount());
        assertEquals(1, a.listView.getFooterViewsCount());
        assertEquals(5, a.listView.getCount());
    }
}
