/*
 * Opens single threads by id and drives the detail screen's option bar and list rows. Threads
 * t-1002 and t-1003 belong to other users and come from the seed. The deleted thread is created in
 * the test, so its owner is the current user. Each test waits for the progress bar to disappear
 * before it touches the screen, so the thread and comments have loaded. Views are found by tag
 * because the bar and rows build their buttons at run time.
 */
package com.brinedor.read.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.brinedor.read.R;
import com.brinedor.read.comment.ContentApi;
import com.brinedor.read.comment.PostManager;
import com.brinedor.read.comment.Topic;
import com.brinedor.read.common.CommonInputActivtiy;
import com.brinedor.read.common.CommonWebActivity;
import com.brinedor.read.news.NewsDetailsActivity;
import com.brinedor.read.news.NewsItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A thread with its comments and option bar; news and video attachments open their screens. */
public class ThreadViewActivityTest extends GroupTestBase {

    /**
     * Only the big id is set on the topic. The screen loads the rest of the thread itself.
     */
    static ThreadViewActivity open(String bigid) {
        Topic t = new Topic();
        t.bigID = bigid;
        ThreadViewActivity activity = startWith(ThreadViewActivity.class, "THREADITEM", t);
        waitUntilGone(activity.progressBar);
        return activity;
    }

    @Test
    public void othersThreadOffersReportOpensItsNewsAndTakesAComment() {
        final ThreadViewActivity activity = open("t-1002");
        View bar = activity.findViewById(R.id.tool_bar_layout);
        // On another user's thread the bar has a view tagged 7 and none tagged 6. The owner's
        // thread below expects the reverse.
        assertNotNull(bar.findViewWithTag(7));
        assertNull(bar.findViewWithTag(6));

        // Position 0 of the list adapter is the thread itself. Its view holder is stored as the
        // row's tag.
        ThreadCell.ViewHolder header = (ThreadCell.ViewHolder) activity.listView.getAdapter().getView(0, null, activity.listView).getTag();
        assertEquals("这条新闻说得挺在理，大家怎么看？", header.content.getText().toString());
        // The attached news opens in the news details screen, with the news item passed as a
        // serializable extra.
        header.imageContainer.performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("地铁新线今日开通", ((NewsItem) news.getSerializableExtra("NEWSFEED")).title);

        // The view tagged 2 opens the shared text input screen. The typed comment comes back as
        // that screen's result.
        bar.findViewWithTag(2).performClick();
        Intent input = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonInputActivtiy.class.getName(), input.getComponent().getClassName());
        // Feeds the result back as if the user typed a comment and confirmed it.
        shadowOf(activity).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("KEY_INPUT_VALUE", "说得对"));
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return activity.commentAdapter.getCount() == 1;
            }
        });
        // A successful comment updates three places: the comment adapter, the thread's comment
        // count and the API's per-thread comment cache.
        assertEquals(1, activity.currentThread.commentCount);
        assertEquals(1, ContentApi.getInstance().commentCache.get("t-1002").size());
    }

    @Test
    public void videoThreadOpensItsVideoPage() {
        ThreadViewActivity activity = open("t-1003");
        // The video row is the view tagged 222 inside the list. Its URL is passed to the web
        // screen unchanged.
        activity.findViewById(R.id.listview).findViewWithTag(222).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://readapi.example/video/tide.mp4", web.getStringExtra("URL"));
    }

    @Test
    public void ownerDeletesTheThreadAndTheScreenCloses() {
        assertTrue(publish("1", "马上删掉"));
        // Takes the big id of the thread just published, which is first in the group's cache.
        String bigid = PostManager.getInstance().postsByGroup.get("1").get(0).bigID;
        ThreadViewActivity activity = open(bigid);
        View bar = activity.findViewById(R.id.tool_bar_layout);
        assertNull(bar.findViewWithTag(7));
        bar.findViewWithTag(6).performClick();
        // Clicking the view tagged 6 shows a sheet dialog, and the choice tagged 0 in it is the
        // one that deletes.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.getWindow().getDecorView().findViewWithTag(0).performClick();
        final Activity a = activity;
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return a.isFinishing();
            }
        });
        boolean broadcast = false;
        // Every broadcast sent by the application is checked, since other broadcasts may come
        // first.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            broadcast |= "REFRESH_THREAD_LIST_AFTER_DELETING".equals(i.getAction());
        }
        assertTrue(broadcast);
        // Reopening the deleted id loads no thread at all.
        assertNull(open(bigid).currentThread);
    }
}
