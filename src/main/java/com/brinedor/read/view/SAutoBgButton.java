/*
 * Gives a Button a background that reacts to its own state. setBackgroundDrawable wraps each
 * drawable in a one-layer StateDrawable. When the button is both pressed and enabled, its
 * onStateChange applies a brightening color filter. When the button is disabled, it drops the
 * alpha to 100, and in every other case it restores full alpha without a filter. Because
 * isStateful returns true, the view hands its drawable state to the wrapper, which is what drives
 * onStateChange.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class SAutoBgButton extends Button{

    public SAutoBgButton(Context context) {
        super(context);
    }

    public SAutoBgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SAutoBgButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        // Every non-null drawable passed here is wrapped. The looks are chosen in
        // StateDrawable.onStateChange.
        super.setBackgroundDrawable(d == null ? null : new StateDrawable(d));
    }

    protected class StateDrawable extends LayerDrawable {
        /**
         * A 4x5 ColorMatrix that adds 100 to red, green and blue and leaves alpha alone: a pixel
         * (50, 120, 200) becomes (150, 220, 255), since channels cap at 255.
         */
        protected final float[] pressedMatrix = new float[] {
                1,0,0,0,100
                ,0,1,0,0,100
                ,0,0,1,0,100
                ,0,0,0,1,0
        };

        protected final float[] normalMatrix = new float[] {
                1,0,0,0,0
                ,0,1,0,0,0
                ,0,0,1,0,0
                ,0,0,0,1,0
        };


        protected ColorFilter pressedFilter = new ColorMatrixColorFilter(pressedMatrix);
        protected int disabledAlpha = 100;
        protected int enabledAlpha = 255;

        public StateDrawable(Drawable d) {
            super(new Drawable[] { d });
        }

        @Override
        protected boolean onStateChange(int[] states) {
            boolean enabled = false;
            boolean pressed = false;

            // Only the presence of each state id counts; a disabled view has no state_enabled in
            // the array, so enabled stays false.
            for (int state : states)
            {
                if (state == android.R.attr.state_enabled)
                    enabled = true;
                else if (state == android.R.attr.state_pressed)
                    pressed = true;
            }

            // Mutating before changing the filter or alpha keeps the change on this drawable
            // instead of on other drawables that share its constant state.
            mutate();
            if (enabled && pressed)
            {
                setColorFilter(pressedFilter);
            }
            else if (!enabled)
            {
                setColorFilter(null);
                setAlpha(disabledAlpha);
            }
            else
            {
                setColorFilter(null);
                setAlpha(enabledAlpha);
            }

            invalidateSelf();
            // The return value, which tells the caller whether the look changed, comes from
            // LayerDrawable; invalidateSelf above has already asked for a redraw.
            return super.onStateChange(states);
        }

        @Override
        public boolean isStateful() {
            return true;
        }
    }
}
