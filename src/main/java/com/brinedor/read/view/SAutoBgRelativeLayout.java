/*
 * Wraps the backgrounds of a RelativeLayout so they track its state. Every non-null drawable given
 * to setBackgroundDrawable becomes the single layer of the inner StateDrawable. On each state
 * change that drawable checks the state ids. An enabled, pressed layout gets a color filter that
 * lifts red, green and blue by 100. A disabled one gets alpha 100 out of 255, and anything else
 * gets alpha 255 with no filter. The three constructors only pass their arguments to
 * RelativeLayout.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SAutoBgRelativeLayout extends RelativeLayout {

    public SAutoBgRelativeLayout(Context context) {
        super(context);
    }

    public SAutoBgRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SAutoBgRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d == null ? null : new StateDrawable(d));
    }

    protected class StateDrawable extends LayerDrawable {
        /**
         * Row-major 4x5 matrix with 100 in the offset column of the color rows: red 200 becomes
         * 255 after capping, and alpha is untouched.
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

            // Scans all current state ids; state_enabled and state_pressed are the only two it
            // reads, and any others are skipped.
            for (int state : states)
            {
                if (state == android.R.attr.state_enabled)
                    enabled = true;
                else if (state == android.R.attr.state_pressed)
                    pressed = true;
            }

            // The mutate call makes setColorFilter and setAlpha affect only this instance.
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
            return super.onStateChange(states);
        }

        @Override
        public boolean isStateful() {
            // Returning true makes the view pass its drawable state here, without which
            // onStateChange would never run.
            return true;
        }
    }
}
