/*
 * Drives GirlsBrowerActivity, which is opened by model id through the key_girls_id extra. It shows
 * that model's photos in a RecyclerView grid whose first item is a GirlScoreView. The main test
 * checks the item count, the image viewer and channel links, the rating flow through the score
 * view's panels and the favourite toggle. It then checks that a fresh fetch from GirlsManager
 * returns the stored score and favourite. The other tests cover a commit with nothing chosen, a
 * failed score, and an id the stub server does not know.
 */
package com.brinedor.read.girls;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.news.ContentTestBase;
import com.brinedor.read.news.NewsImageShowActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GirlsBrowserTest extends ContentTestBase {

    /**
     * Runs the activity up to the resumed state with only the model id, so the model itself loads
     * afterwards.
     */
    private static GirlsBrowerActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GirlsBrowerActivity.class);
        intent.putExtra("key_girls_id", id);
        return Robolectric.buildActivity(GirlsBrowerActivity.class, intent).setup().get();
    }

    @Test
    public void showsPhotosUnderTheScoreHeaderRatesAndFavouritesTheModel() {
        // 41 votes totalling 369, plus 8: an average of 8.98
        GirlsBrowerActivity browser = open("girl03");
        final RecyclerView grid = (RecyclerView) browser.findViewById(R.id.gridview);
        // More than one child means the score header and at least one photo have been laid out.
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return grid.getAdapter() != null && grid.getChildCount() > 1;
            }
        });
        // The extra item is the score header, which sits at adapter position 0.
        assertEquals(browser.girl.photos.size() + 1, grid.getAdapter().getItemCount());
        final GirlScoreView score = (GirlScoreView) grid.getChildAt(0);
        int before = browser.girl.scoreCount;
        // The header text must equal String.valueOf of the model's score, so the score is shown
        // without extra formatting. For example, (369 + 8) / 42 gives 8.98 after the vote.
        assertEquals(String.valueOf(browser.girl.score), ((TextView) score.findViewById(R.id.tv_girl_score)).getText().toString());

        // a photo opens the image viewer at its index
        grid.getChildAt(2).performClick();
        Intent viewer = shadowOf(browser).getNextStartedActivity();
        assertEquals(NewsImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("IMAGE_INIT_INDEX", -1));
        assertEquals(browser.girl.photos, viewer.getStringArrayListExtra("IMAGE_URLS"));

        // the title opens the girls channel
        browser.findViewById(R.id.txt_title).performClick();
        assertEquals(GirlsChannelActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());

        // The score view steps through panels: 0 holds the rate button, 1 the point choices and 2
        // the feedback.
        score.findViewById(R.id.btn_mark).performClick();
        assertEquals(1, score.getDisplayedChild());
        ((RadioButton) score.findViewById(R.id.radio_eight_points)).setChecked(true);
        score.findViewById(R.id.btn_commit).performClick();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return score.getDisplayedChild() == 2;
            }
        });
        assertEquals("8分!", ((TextView) score.findViewById(R.id.tv_feedback)).getText().toString());
        // The local vote count rises by one once the commit has succeeded, so it is checked only
        // after the wait.
        assertEquals(before + 1, browser.girl.scoreCount);
        // idleFor moves the main looper's clock forward so delayed posts run. By then the feedback
        // panel has returned to the rate button.
        shadowOf(Looper.getMainLooper()).idleFor(700, TimeUnit.MILLISECONDS);
        assertEquals(0, score.getDisplayedChild());

        browser.findViewById(R.id.btn_fav).performClick();
        waitForToast("已收藏");
        // The selected state is read only after the toast, which confirms the favourite request
        // has been answered.
        assertTrue(browser.favButton.isSelected());

        // the server keeps the score and the favourite: the model now comes with them
        final GirlInfo[] again = new GirlInfo[1];
        // A second fetch goes to the stub server, so these values come from what the server stored
        // and not from browser.girl.
        GirlsManager.getInstance().fetchArticle("girl03", new GirlsManager.ModelListener() {
            @Override
            public void onModelLoaded(GirlInfo model) {
                again[0] = model;
            }
        });
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return again[0] != null;
            }
        });
        assertEquals(8, again[0].myScore);
        // An equal score shows that the local average was updated to the same value the server
        // computed.
        assertEquals(again[0].score, browser.girl.score);
        assertEquals(before + 1, again[0].scoreCount);
        assertTrue(again[0].isFaved);
    }

    @Test
    public void withoutAPickedScoreNothingIsSentAndAFailedScoreToasts() throws Exception {
        GirlScoreView score = new GirlScoreView(RuntimeEnvironment.getApplication());
        // Builds a model with an id the server lacks and a single photo. bindGirl on a standalone
        // view is enough, with no activity needed.
        score.bindGirl(GirlInfo.fromJson(new JSONObject("{\"bigid\":\"no-such-girl\",\"photos\":[\"x\"]}")));
        score.findViewById(R.id.btn_mark).performClick();
        // Committing with no radio button checked sends nothing and returns straight to panel 0.
        score.findViewById(R.id.btn_commit).performClick();
        assertEquals(0, score.getDisplayedChild());

        score.findViewById(R.id.btn_mark).performClick();
        ((RadioButton) score.findViewById(R.id.radio_perfect)).setChecked(true);
        score.findViewById(R.id.btn_commit).performClick();
        waitForToast("提交失败，请重试!");
        // After a failed submit the choice panel stays open so the user can try again.
        assertEquals(1, score.getDisplayedChild());
    }

    @Test
    public void aModelThatFailsToLoadLeavesTheGridEmpty() {
        // The activity starts its own fetch for the unknown id. The test waits for a null answer
        // to its own fetch, then idles the looper for 200 ms so the activity's callback can run.
        final GirlsBrowerActivity browser = open("no-such-girl");
        final boolean[] answered = new boolean[1];
        GirlsManager.getInstance().fetchArticle("no-such-girl", new GirlsManager.ModelListener() {
            @Override
            public void onModelLoaded(GirlInfo model) {
                answered[0] = model == null;
            }
        });
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return answered[0];
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertNull(browser.girl);
        assertNull(((RecyclerView) browser.findViewById(R.id.gridview)).getAdapter());
        // With no model loaded, tapping favourite must not throw and must leave the button
        // enabled.
        browser.findViewById(R.id.btn_fav).performClick();
        assertEquals(true, browser.favButton.isEnabled());
    }
}
