/*
 * Opens a model's photo from the girls channel header in CacaActivity. It checks that a finger
 * stroke over the CacaImageView changes the pixel at its centre, meaning the covering layer is
 * wiped where the finger passes. Native graphics mode makes drawing into a Bitmap produce real
 * pixels that can be compared. It also checks that the previous and next buttons follow the photo
 * position, and that an intent without a model finishes the screen.
 */
package com.brinedor.read.girls;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.R;
import com.brinedor.read.view.CacaImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CacaTest extends AppTestBase {

    /**
     * Renders the view into an offscreen ARGB bitmap of the view's own size and returns the middle
     * pixel as a packed ARGB int. The result is only useful when the view has been laid out with a
     * non-zero size.
     */
    private static int centre(CacaImageView view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        view.draw(new Canvas(shot));
        return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /**
     * Each event uses the current uptime as both its down time and its event time, with no meta
     * state.
     */
    private static void touch(CacaImageView view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void theHeadersGoButtonOpensThePhotoUnderACoverThatTheFingerWipesAway() {
        GirlsChannelActivity channel = Robolectric.buildActivity(GirlsChannelActivity.class).setup().get();
        final ListView list = (ListView) channel.findViewById(R.id.listview);
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return list.getChildCount() > 0 && ((GirlHeaderView) list.getChildAt(0)).getData() != null;
            }
        });
        list.getChildAt(0).findViewById(R.id.btn_go).performClick();
        Intent intent = shadowOf(channel).getNextStartedActivity();
        final CacaActivity caca = Robolectric.buildActivity(CacaActivity.class, intent).setup().get();
        final CacaImageView image = caca.imageView;
        // A one-element array lets the anonymous Check store the first reading, because the
        // captured local must be final.
        final int[] covered = new int[1];
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // Until the photo has loaded there is no cover to sample, so the check keeps
                // waiting.
                if (image.getDrawable() == null) {
                    return false;
                }
                covered[0] = centre(image);
                return true;
            }
        });
        float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
        // The stroke runs from 30 px left of centre to 30 px right of it, crossing the centre
        // pixel that is sampled afterwards.
        touch(image, MotionEvent.ACTION_DOWN, x - 30, y);
        touch(image, MotionEvent.ACTION_MOVE, x, y);
        // Drawing between the two moves renders the partial stroke before the stroke continues.
        centre(image);
        touch(image, MotionEvent.ACTION_MOVE, x + 30, y);
        int wiped = centre(image);
        touch(image, MotionEvent.ACTION_UP, x + 30, y);
        assertNotEquals(covered[0], wiped);

        assertFalse(caca.findViewById(R.id.btn_pre).isEnabled());
        // Next is expected to be enabled exactly when the model has more than one photo, so this
        // holds for any seeded model.
        assertEquals(caca.girl.photoCount > 1, caca.findViewById(R.id.btn_next).isEnabled());
        caca.findViewById(R.id.btn_next).performClick();
        assertTrue(caca.findViewById(R.id.btn_pre).isEnabled());
    }

    @Test
    public void withoutAModelTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CacaActivity.class);
        ActivityController<CacaActivity> controller = Robolectric.buildActivity(CacaActivity.class, intent).setup();
        // Without extras the activity must already be finishing once setup returns. destroy then
        // ends its lifecycle inside the test.
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
