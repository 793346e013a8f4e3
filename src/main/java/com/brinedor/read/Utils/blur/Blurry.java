/*
 * Blurs what a view currently shows and keeps each result in one static map that every Composer
 * and Capture shares. Composer collects radius, sampling, colour and the async flag into one
 * BlurParams. capture() adds the view's measured size to those params and hands them to a Capture.
 * A Capture looks up the map under a key built from the url and every setting. On a miss it blurs
 * through ViewBlurHelper at once, or through BlurTask's callback when async was asked for and the
 * target is an ImageView.
 */
package com.brinedor.read.Utils.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.brinedor.read.Utils.blur.engine.BlurParams;
import com.brinedor.read.Utils.blur.engine.BlurTask;
import com.brinedor.read.Utils.blur.engine.ViewBlurHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Blurs what a view shows: with(context).radius().sampling().color().capture(view), then toBitmap(url)
 * or into(url, imageView). Results are kept under the url (and the settings) until release().
 */
public class Blurry {
    /**
     * Grows with every distinct key and is emptied only by release(); it is a plain HashMap, so it
     * is meant to be used from the main thread.
     */
    private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

    public static Composer with(Context context) {
        return new Composer();
    }

    public static void release() {
        cache.clear();
    }

    public static class Composer {
        private final BlurParams params = new BlurParams();
        private boolean async;

        public Composer radius(int radius) {
            params.radius = radius;
            return this;
        }

        /**
         * The sampling value is stored as params.scale, which is the name the cache key uses.
         */
        public Composer sampling(int sampling) {
            params.scale = sampling;
            return this;
        }

        public Composer color(int color) {
            params.color = color;
            return this;
        }

        public Composer async() {
            async = true;
            return this;
        }

        public Capture capture(View view) {
            // The size is read once, here, so the view must already be measured; an unmeasured
            // view gives 0x0, which also goes into the key.
            params.width = view.getMeasuredWidth();
            params.height = view.getMeasuredHeight();
            return new Capture(view, params, async);
        }
    }

    public static class Capture {
        private final View view;
        private final BlurParams params;
        private final boolean async;

        Capture(View view, BlurParams params, boolean async) {
            this.view = view;
            this.params = params;
            this.async = async;
        }

        private String key(String url) {
            // Every setting is part of the key, so the same url blurred with other settings gets
            // its own entry; url "a", radius 10, scale 4, colour 0 and a 200x100 view give
            // "a#10/4/0/200x100".
            return url + "#" + params.radius + "/" + params.scale + "/" + params.color + "/" + params.width + "x" + params.height;
        }

        /**
         * Returns the blurred bitmap at once (blurring now unless it is kept already), also when async.
         */
        public Bitmap toBitmap(String url) {
            Bitmap bitmap = cache.get(key(url));
            if (bitmap == null) {
                bitmap = ViewBlurHelper.blurView(view, params);
                if (bitmap != null) {
                    cache.put(key(url), bitmap);
                }
            }
            return bitmap;
        }

        public void into(String url, final ImageView target) {
            final String key = key(url);
            // A cache hit, or a Capture without async, is served by toBitmap on the calling
            // thread; only a miss with async starts a background blur.
            if (cache.get(key) != null || !async) {
                Bitmap bitmap = toBitmap(url);
                if (bitmap != null) {
                    target.setImageBitmap(bitmap);
                }
                return;
            }
            BlurTask.startBlur(view, params, new BlurTask.BlurCallback() {
                @Override
                public void onBlurred(BitmapDrawable bitmapDrawable) {
                    // A failed or empty blur is neither cached nor shown, so the ImageView keeps
                    // whatever image it had.
                    if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null) {
                        cache.put(key, bitmapDrawable.getBitmap());
                        target.setImageDrawable(bitmapDrawable);
                    }
                }
            });
        }
    }
}
