/*
 * Feeds every touch to a scale detector and a gesture detector and always claims the event. Both
 * detectors end in setZoom, which clamps the zoom and applies it as the view's own scale around
 * its pivot, not through the image matrix. The adapter field is set by the pager adapter and is
 * read only when a confirmed single tap arrives.
 */
package com.brinedor.read.view.gallery;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image that zooms with two fingers (1x to 3x) or a double tap; a single tap is reported to the
 * adapter's ImageClickCallback.
 */
public class TouchImageView extends ImageView {
    BasePagerAdapter adapter;
    private float zoom = 1f;
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (adapter != null && adapter.imageClickCallback != null) {
                    adapter.imageClickCallback.onImageTap(TouchImageView.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles: any zoom above 1 resets to 1, otherwise the zoom goes to
                // 2.
                setZoom(zoom > 1f ? 1f : 2f);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous event, so it multiplies the current
                // zoom. For example, 2.5 times 1.5 = 3.75 is clamped to 3.
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    private void setZoom(float value) {
        zoom = Math.max(1f, Math.min(3f, value));
        setScaleX(zoom);
        setScaleY(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
