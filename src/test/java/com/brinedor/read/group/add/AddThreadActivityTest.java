/*
 * Publishes a text thread from the plain editor, with and without success. The pick helper answers
 * the editor's content request with a seed image served through a registered content stream. The
 * helper is shared with the tagged-photo test. In the first test the group's thread list is opened
 * beforehand, so the test can check that the new thread reaches it. The second test checks the
 * guard against empty text, and that a refused publish leaves the screen open and usable.
 */
package com.brinedor.read.group.add;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brinedor.read.R;
import com.brinedor.read.comment.PhotoItem;
import com.brinedor.read.comment.Topic;
import com.brinedor.read.group.GroupModel;
import com.brinedor.read.group.GroupTestBase;
import com.brinedor.read.group.ThreadListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A text thread with an optional photo; empty text is refused, a refused post stays on the screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddThreadActivityTest extends GroupTestBase {

    /**
     * The group id goes in as a string extra, which the editor uses when it publishes.
     */
    static AddThreadActivity open(String gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddThreadActivity.class).putExtra("GID", gid);
        return Robolectric.buildActivity(AddThreadActivity.class, intent).setup().get();
    }

    /** Answers a pick request (3021) with a photo of the seed. */
    static void pickPhoto(Activity activity) {
        Uri uri = Uri.parse("content://media/external/images/1");
        // The stream must be registered before the result is delivered, because the screen reads
        // the image when it receives the result. Each read opens the file again, so repeat reads
        // also work.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, new Supplier<InputStream>() {
            @Override
            public InputStream get() {
                try {
                    return new FileInputStream("stubs/seed/img/green.png");
                } catch (FileNotFoundException e) {
                    // Supplier cannot throw a checked exception, so a missing seed file comes out
                    // as an unchecked failure.
                    throw new IllegalStateException(e);
                }
            }
        });
        // Takes the request the screen has just started. It must be a get-content pick, or the
        // test stops here.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void postsTextWithPhotoAndTheListShowsItFirst() {
        GroupModel chat = new GroupModel(null);
        chat.groupID = 1;
        chat.groupIDStr = "1";
        final ThreadListActivity list = startWith(ThreadListActivity.class, "GROUPMODEL", chat);
        // Waits for the list's first load, so a later refresh is what puts the new thread on top.
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return list.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE;
            }
        });

        AddThreadActivity activity = open("1");
        ((EditText) activity.findViewById(R.id.txt_input)).setText("公园里的花开了");
        activity.findViewById(R.id.btn_pic).performClick();
        pickPhoto(activity);
        // The picked photo shows in the image view before publishing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_bg).getVisibility());
        Topic posted = publishFrom(activity, "1");
        assertEquals("公园里的花开了", posted.body);
        // The photo is uploaded during the publish. The thread keeps the upload's server URL, not
        // the local content URI.
        assertTrue(((PhotoItem) posted.threadObject).photoURL.startsWith("http://readapi.example/img/post-"));
        // The open list shows the new thread first without the test refreshing it.
        waitUntil(new Check() {
            @Override
            public boolean done() {
                Topic first = (Topic) ((ListView) list.findViewById(R.id.listview)).getAdapter().getItem(0);
                return "公园里的花开了".equals(first.body);
            }
        });
    }

    @Test
    public void emptyTextIsRefusedAndAClosedGroupFailsThePublish() {
        final AddThreadActivity activity = open("4");
        // With no text, the next button starts nothing, so the progress overlay is never created.
        activity.findViewById(R.id.btn_next).performClick();
        assertNull(activity.progressHud);

        ((EditText) activity.findViewById(R.id.txt_input)).setText("公告区能发吗");
        activity.findViewById(R.id.btn_next).performClick();
        // The button is turned off while the publish is pending, so a double tap cannot send the
        // post twice.
        assertFalse(activity.nextButton.isEnabled());
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // Group "4" refuses the post. The failure arrives as a toast, so the test polls
                // for its text.
                return "发布失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After a failure the button works again and the screen stays open, so the user can change
        // the text and retry.
        assertTrue(activity.nextButton.isEnabled());
        assertFalse(activity.isFinishing());
    }
}
