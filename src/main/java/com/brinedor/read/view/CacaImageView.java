/*
 * A scratch-off image view: setCover copies a cover bitmap into an offscreen bitmap the size of
 * the view, and finger strokes erase that cover to reveal the image underneath. Touch events build
 * a smoothed Path. Each onDraw first paints the offscreen bitmap over the image and then strokes
 * the path into that bitmap with a transparent SRC_IN paint, so erased pixels stay cleared on
 * later frames. setImageBitmap and recycleBitmap drop the cover layer.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.brinedor.read.Utils.DisplayUtils;

public class CacaImageView extends ImageView {

    private int viewWidth;
    private int viewHeight;

    private Bitmap bitmap;

    private Canvas canvas;

    private Path path;

    private Paint paint;

    public CacaImageView(Context context) {
        this(context, null);
    }

    public CacaImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CacaImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {

        initPaint();

        path = new Path();
    }

    /**
     * Alpha 0 with SRC_IN gives each stroked pixel a result alpha of zero, which clears the cover
     * there; round joins and caps with a 40dp width give a wide, round-ended scraper.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAlpha(0);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DisplayUtils.dip2px(getContext(), 40.0f));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Needs a laid-out view: viewWidth and viewHeight come from onSizeChanged and are 0 before it,
     * and Bitmap.createBitmap rejects a zero size.
     */
    public void setCover(Bitmap cover) {
        setupCanvas(cover);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A new image discards the current cover, so the whole image shows until setCover is
        // called again.
        recycleBitmap();
        super.setImageBitmap(bm);
    }

    public void recycleBitmap() {
        if ( bitmap != null ) {
            bitmap.recycle();
        }
        bitmap = null;
        canvas = null;
    }

    private void setupCanvas(Bitmap cover) {
        bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        // The cover is drawn unscaled at the top-left; parts beyond the view size are cut off, and
        // a smaller cover leaves the rest of the transparent bitmap see-through.
        canvas.drawBitmap(cover, 0, 0, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ( bitmap != null && !bitmap.isRecycled() ) {
            canvas.drawBitmap(bitmap, 0, 0, null);
            // The path is drawn into the offscreen bitmap after that bitmap has been shown, so a
            // stroke's erasure appears on the next frame; the invalidate in movePath keeps frames
            // coming while the finger moves.
            this.canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();

        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startPath( x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                movePath( x, y);
                break;
            case MotionEvent.ACTION_UP:
                endPath();
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the later MOVE and UP events
        // coming to this view.
        return true;
    }

    private float lastX;
    private float lastY;

    private void startPath( float x, float y) {
        lastX = x;
        lastY = y;
        path.reset();
        path.moveTo(x, y);

        invalidate();
    }

    private void movePath( float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Moves under 4 pixels on both axes are skipped, and lastX and lastY stay put. Otherwise a
        // quadratic segment uses the last point as its control point and ends at the midpoint:
        // going from (10,10) to (20,14) adds quadTo(10,10,15,12).
        if (dx >= 4 || dy >= 4) {
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }

        invalidate();
    }

    /**
     * The path is reset right after the final segment; pixels already erased stay cleared in the
     * bitmap.
     */
    private void endPath() {
        path.lineTo(lastX, lastY);

        invalidate();

        path.reset();

    }

}
