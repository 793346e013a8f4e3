package com.brinedor.read.girls;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GirlsShotsTest extends AppTestBase {
    static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        new File("target-girls/shots").mkdirs();
        FileOutputStream out = new FileOutputStream("target-girls/shots/" + name + ".png");
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void shots() throws Exception {
        GirlsChannelActivity channel = Robolectric.buildActivity(GirlsChannelActivity.class).setup().get();
        final ListView list = (ListView) channel.findViewById(R.id.listview);
        waitUntil(new Check() {
            public boolean done() {
                return list.getChildCount() > 2 && ((GirlHeaderView) list.getChildAt(0)).imageView.getDrawable() != null;
            }
        });
        for (int i = 0; i < 50; i++) { waitUntil(new Check() { public boolean done() { return true; } }); Thread.sleep(20); }
        shot(channel, "girls_tab");
        list.getChildAt(0).findViewById(R.id.btn_go).performClick();
        Intent intent = shadowOf(channel).getNextStartedActivity();
        final CacaActivity caca = Robolectric.buildActivity(CacaActivity.class, intent).setup().get();
        waitUntil(new Check() {
            public boolean done() {
                return caca.imageView.getDrawable() != null;
            }
        });
        shot(caca, "caca");
        com.brinedor.read.view.CacaImageView img = caca.imageView;
        long t = android.os.SystemClock.uptimeMillis();
        img.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 100, 300, 0));
        for (int x = 120; x < 600; x += 20) {
            img.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 2, x, 300 + x / 2, 0));
            img.draw(new Canvas(Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        shot(caca, "caca_scratched");

        Intent bi = new Intent(RuntimeEnvironment.getApplication(), GirlsBrowerActivity.class).putExtra("key_girls_id", "girl09");
        GirlsBrowerActivity browser = Robolectric.buildActivity(GirlsBrowerActivity.class, bi).setup().get();
        final RecyclerView grid = (RecyclerView) browser.findViewById(R.id.gridview);
        waitUntil(new Check() {
            public boolean done() {
                return grid.getChildCount() > 2;
            }
        });
        for (int i = 0; i < 50; i++) { waitUntil(new Check() { public boolean done() { return true; } }); Thread.sleep(20); }
        shot(browser, "browser");
        GirlScoreView score = (GirlScoreView) grid.getChildAt(0);
        score.findViewById(R.id.btn_mark).performClick();
        ((RadioButton) score.findViewById(R.id.radio_seven_points)).setChecked(true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        shot(browser, "browser_mark");
    }
}
