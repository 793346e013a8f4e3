/*
 * Robolectric tests of CommonOptView, the row of option buttons on the detail screens. articleBar
 * opens NewsDetailsActivity for a given item and waits until the toolbar holds the bar. The thread
 * test instead builds a bar by hand on a bare Activity, with an explicit option list and a
 * delegate that records delete results. Each tap is checked by the toast it produces, and
 * follow-up dialogs are answered through choose.
 */
package com.brinedor.read.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.read.R;
import com.brinedor.read.comment.ContentInfo;
import com.brinedor.read.comment.PostManager;
import com.brinedor.read.group.GroupManager;
import com.brinedor.read.group.GroupModel;
import com.brinedor.read.group.GroupTestBase;
import com.brinedor.read.news.ContentTestBase;
import com.brinedor.read.news.NewsDetailsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The option bar of the detail screens (like, dislike, favourite, repost, share, report, delete). */
public class OptionBarTest extends ContentTestBase {

    /**
     * The bar reaches tool_bar_layout after setup returns, so the method polls for exactly one
     * child before casting it.
     */
    private static CommonOptView articleBar(String bigid) throws Exception {
        final Activity a = Robolectric.buildActivity(NewsDetailsActivity.class,
                feedIntent(NewsDetailsActivity.class, seedItem(bigid))).setup().get();
        final ViewGroup toolbar = (ViewGroup) a.findViewById(R.id.tool_bar_layout);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return toolbar.getChildCount() == 1;
            }
        });
        return (CommonOptView) toolbar.getChildAt(0);
    }

    /**
     * Looks only in the newest dialog's window, so it must be called after that dialog has opened.
     */
    private static void choose(String item) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(root, item).performClick();
    }

    @Test
    public void articleBarLikesFavesRepostsToTheFirstGroupSharesAndReports() throws Exception {
        CommonOptView bar = articleBar("c-1001");
        // The expected count is the loaded likeCount plus this tap: 41 likes on load give the
        // toast for 42.
        int likes = bar.data.likeCount + 1;
        bar.gridLayout.getChildAt(0).performClick();
        waitForToast(String.format("已有%d人点赞", likes));
        // A second like on the same item is refused, not counted again.
        bar.gridLayout.getChildAt(0).performClick();
        waitForToast("你已赞过");

        // Child 2 toggles the favourite: the first tap adds it, the second removes it.
        bar.gridLayout.getChildAt(2).performClick();
        waitForToast("已收藏");
        bar.gridLayout.getChildAt(2).performClick();
        waitForToast("已取消收藏");

        bar.gridLayout.getChildAt(3).performClick();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // Keeps the first group whose addingMode is not -1; the ternary ignores later matches once
        // first is set.
        GroupModel first = null;
        for (GroupModel g : GroupManager.getInstance().getAllGroups()) {
            first = first == null && g.addingMode != -1 ? g : first;
        }
        // The repost dialog lists group titles, and choosing one posts into that group.
        choose(first.title);
        waitForToast("发布成功");

        bar.gridLayout.getChildAt(4).performClick();
        // getShown gives the panel just opened. It carries the article title and a custom 举报
        // button, whose listener is called directly with a null view.
        OnekeyShare panel = OnekeyShare.getShown();
        assertEquals("新一代手机电池续航翻倍", panel.getTitle());
        assertEquals("举报", panel.getCustomerLogoLabel());
        panel.getCustomerLogoListener().onClick(null);
        waitForToast("谢谢你的举报");

        // The like is remembered: opened again, the article refuses a second one at once.
        articleBar("c-1001").gridLayout.getChildAt(0).performClick();
        waitForToast("你已赞过");
    }

    @Test
    public void threadBarDislikesRefusesTheLikeDeletesOnceAndReports() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Publishing into group 1 creates a post this user owns and may delete. Its bigID is taken
        // from the first entry of that group's list.
        assertTrue(GroupTestBase.publish("1", "要删的帖子"));
        String mine = PostManager.getInstance().postsByGroup.get("1").get(0).bigID;
        CommonOptView bar = new CommonOptView(host, new ContentInfo(new JSONObject("{\"bigid\":\"" + mine + "\"}")));
        // Codes 8, 1, 6 and 7 become children 0 to 3 in this order; the taps below use 0 for
        // dislike, 1 for like, 2 for delete and 3 for report.
        bar.setOpts(new ArrayList<Integer>(Arrays.asList(8, 1, 6, 7)));
        final ArrayList<Boolean> deleted = new ArrayList<Boolean>();
        bar.setViewDelegate(new CommonOptView.OptListener() {
            @Override
            public void onStateChanged(boolean success) {
                // Each delete outcome is appended in order, so one success then one failure gives
                // [true, false].
                deleted.add(success);
            }
        });
        host.setContentView(bar);

        bar.gridLayout.getChildAt(0).performClick();
        waitForToast("踩下");
        bar.gridLayout.getChildAt(1).performClick();
        waitForToast("你已踩过");

        bar.gridLayout.getChildAt(2).performClick();
        choose("删除");
        waitForToast("已删除");
        // The same post is deleted again; it is already gone, so the second attempt fails.
        bar.gridLayout.getChildAt(2).performClick();
        choose("删除");
        waitForToast("删除失败");
        assertEquals(Arrays.asList(true, false), deleted);

        // Report here goes through a dialog choice rather than a share panel as on articles.
        bar.gridLayout.getChildAt(3).performClick();
        choose("举报");
        waitForToast("谢谢你的举报");
    }
}
