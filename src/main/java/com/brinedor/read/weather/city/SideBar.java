/*
 * Splits its height into one equal cell per entry of LETTERS and draws each letter centred across
 * the width, with the touched one in blue. dispatchTouchEvent maps the finger's y to a cell and
 * updates the highlight, the background and the optional preview TextView. It calls the listener
 * only when the cell changes. Lifting or cancelling the touch clears all of it.
 */
package com.brinedor.read.weather.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical letter index A-Z and "#". While it is touched, the letter under the finger is shown in
 * the given TextView and reported to the listener each time it changes.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no letter is touched.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With 27 entries, a 540 px bar gives 20 px cells.
        float cell = (float) getHeight() / LETTERS.length;
        // Text is 80% of the cell height or of the width, whichever is smaller, so letters also
        // fit a narrow bar.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.rgb(0x33, 0x99, 0xff) : Color.DKGRAY);
            // The baseline sits 80% down the cell; with 20 px cells, the letter at index 3 has its
            // baseline at 60 + 16 = 76.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // y 100 in a 540 px bar gives 100 / 540 * 27 = 5.0, which is F. Indexes outside 0..26 are
        // ignored by the branch below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Checked first, so lifting the finger never reports a letter.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index >= 0 && index < LETTERS.length && index != choose) {
            choose = index;
            setBackgroundColor(Color.argb(0x40, 0, 0, 0));
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        invalidate();
        // Claims every event, so the move events of the gesture keep coming here.
        return true;
    }
}
