/*
 * Publishes a whisper. Empty text shows no outlined text. Once there is text, the screen fetches
 * matching photos, and its next button turns into the publish button. Previous and next step
 * through the photos, wrapping in both directions. Each step is checked by polling the centre
 * pixel of the shown bitmap, since photos load asynchronously. The published thread has an empty
 * body, is anonymous, and carries a JPEG image.
 */
package com.brinedor.read.group.add;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.comment.PhotoItem;
import com.brinedor.read.comment.Topic;
import com.brinedor.read.group.GroupTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A whisper: the text outlined over photos matched to it (/v1/publics/matchImg), published as one image. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddWhisperActivityTest extends GroupTestBase {

    /**
     * Polls until the image shows a bitmap whose centre pixel matches the given colour. Each
     * channel may differ by less than 8. The alpha byte is not compared, because the shift stops
     * at 16.
     */
    private static void waitForPhoto(final ImageView image, final int rgb) {
        waitUntil(new Check() {
            @Override
            public boolean done() {
                Bitmap b = image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
                int c = b == null ? 0 : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
                int d = 0;
                for (int shift = 0; shift < 24; shift += 8) {
                    // For example, a centre pixel of 0x3379B6 against 0x337AB7 gives channel
                    // differences of 1, 1 and 0. The largest, 1, passes.
                    d = Math.max(d, Math.abs((c >> shift & 0xFF) - (rgb >> shift & 0xFF)));
                }
                return b != null && d < 8;
            }
        });
    }

    @Test
    public void matchesPhotosStepsThroughThemAndPublishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddWhisperActivity.class).putExtra("GID", "2");
        final AddWhisperActivity activity = Robolectric.buildActivity(AddWhisperActivity.class, intent).setup().get();
        // With no text, next does not show the outlined text.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(View.GONE, activity.strokeText.getVisibility());

        activity.inputText.setText("雨夜");
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(View.VISIBLE, activity.strokeText.getVisibility());
        // The photo URL list stays null until the match request answers. Afterwards it keeps the
        // server's order.
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return activity.photoUrls != null;
            }
        });
        assertEquals(Arrays.asList("http://readapi.example/img/blue.png", "http://readapi.example/img/gray.png"), activity.photoUrls);
        assertEquals("发布", ((TextView) activity.findViewById(R.id.txt_next)).getText().toString());
        ImageView photo = (ImageView) activity.findViewById(R.id.img_bg);
        waitForPhoto(photo, 0x337AB7);
        // Only two photos match, so the second next wraps back to the first colour, and previous
        // wraps back to the second.
        activity.findViewById(R.id.btn_next_pic).performClick();
        waitForPhoto(photo, 0x9E9E9E);
        activity.findViewById(R.id.btn_next_pic).performClick();
        waitForPhoto(photo, 0x337AB7);
        activity.findViewById(R.id.btn_pre_pic).performClick();
        waitForPhoto(photo, 0x9E9E9E);

        Topic posted = publishFrom(activity, "2");
        // The text goes out inside the image, so the thread body is empty.
        assertEquals("", posted.body);
        assertTrue(posted.isAnonymous);
        assertTrue(((PhotoItem) posted.threadObject).photoURL.endsWith(".jpg"));
    }
}
