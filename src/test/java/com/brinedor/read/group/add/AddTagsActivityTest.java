/*
 * Walks through a tagged-photo post for group "3". The thread list's send button starts a photo
 * pick, and the picked photo goes to square cropping. The cropped bitmap reaches the tag screen
 * through a bitmap cached on the application object, not through intent data. On the tag screen,
 * tags are added through the text input, removed through a sheet dialog and moved on the image.
 * They are stored as fractions of the image size, and the publish carries those fractions into the
 * posted photo.
 */
package com.brinedor.read.group.add;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brinedor.read.R;
import com.brinedor.read.ReadApplication;
import com.brinedor.read.comment.PhotoTag;
import com.brinedor.read.comment.TaggedPhoto;
import com.brinedor.read.group.GroupModel;
import com.brinedor.read.group.GroupTestBase;
import com.brinedor.read.group.ThreadListActivity;
import com.brinedor.read.view.TagImageView;
import com.brinedor.read.view.TagView;
import com.brinedor.read.view.crop.SquareImageCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tagged photo: pick, crop, tags added, dragged and removed, published with their positions. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTagsActivityTest extends GroupTestBase {

    /**
     * Adds a tag by opening the input and confirming with the done action. Returns the image's
     * last child if it is a tag view, otherwise null.
     */
    private static TagView addTag(AddTagsActivity activity, String text) {
        TagImageView image = (TagImageView) activity.findViewById(R.id.img_bg);
        activity.findViewById(R.id.ly_add_tag).performClick();
        EditText input = (EditText) activity.findViewById(R.id.txt_input);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return image.getChildAt(image.getChildCount() - 1) instanceof TagView ? (TagView) image.getChildAt(image.getChildCount() - 1) : null;
    }

    @Test
    public void pickCropTagAndPublish() {
        // Only the string id and the adding mode are set. In this mode the send button starts a
        // photo pick, not the text editor.
        GroupModel nice = new GroupModel(null);
        nice.groupIDStr = "3";
        nice.addingMode = 2;
        ThreadListActivity list = startWith(ThreadListActivity.class, "GROUPMODEL", nice);
        list.findViewById(R.id.btn_send).performClick();
        AddThreadActivityTest.pickPhoto(list);
        Intent crop = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(SquareImageCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen is asked to keep the width at or below 960 pixels.
        assertEquals(960, crop.getIntExtra("MAX_WIDTH", 0));
        Bitmap square = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        // A plain 480 by 480 bitmap stands in for the crop result. The tag screen reads it from
        // the application cache, which is why the result intent below carries no data.
        square.eraseColor(Color.rgb(92, 184, 92));
        ((ReadApplication) list.getApplication()).setCachedBitmap(square);
        shadowOf(list).receiveResult(crop, Activity.RESULT_OK, null);
        Intent tags = shadowOf(list).getNextStartedActivity();
        assertEquals(AddTagsActivity.class.getName(), tags.getComponent().getClassName());
        assertEquals("3", tags.getStringExtra("GID"));

        AddTagsActivity activity = Robolectric.buildActivity(AddTagsActivity.class, tags).setup().get();
        TagImageView image = (TagImageView) activity.findViewById(R.id.img_bg);
        // Confirming empty text adds no tag.
        addTag(activity, "");
        assertEquals(0, image.getImageTags().size());
        TagView gone = addTag(activity, "删掉我");
        gone.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The choice tagged 0 in the tag's sheet removes the tag, leaving none.
        sheet.getWindow().getDecorView().findViewWithTag(0).performClick();
        assertEquals(0, image.getImageTags().size());

        TagView spring = addTag(activity, "春天");
        // Drains pending main-thread work so the image is laid out before its width and height are
        // used for the moves.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first move pushes the tag far up and to the left. The second move sets its final
        // position.
        image.changeViewPosition(spring, -image.getWidth(), -image.getHeight());
        image.changeViewPosition(spring, image.getWidth() / 4, image.getHeight() / 2);
        ArrayList<PhotoTag> placed = image.getImageTags();
        assertEquals(1, placed.size());
        // The position is stored as a fraction of the image size. A quarter of the width and half
        // of the height read back as 0.25 and 0.5.
        assertEquals(0.25, placed.get(0).x, 0.01);
        assertEquals(0.5, placed.get(0).y, 0.01);

        // The posted thread's payload is a tagged photo that carries the uploaded URL and the tags
        // with their fractional positions.
        TaggedPhoto posted = (TaggedPhoto) publishFrom(activity, "3").threadObject;
        assertTrue(posted.photoURL.startsWith("http://readapi.example/img/post-"));
        assertEquals("春天", posted.tags.get(0).title);
        // Tags added through the text input are expected to come out as type 1.
        assertEquals(1, posted.tags.get(0).type);
        assertEquals(0.25, posted.tags.get(0).x, 0.01);
    }
}
