/*
 * Gives a FrameLayout the same state-driven background as the button class in this package. Each
 * non-null drawable set through setBackgroundDrawable is wrapped in the inner StateDrawable, and
 * null clears the background. The wrapper brightens the layer when enabled and pressed, sets alpha
 * 100 when disabled, and uses full alpha otherwise. Only the code-only constructor exists, so the
 * layout is built from code.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.FrameLayout;

public class SAutoBgFrameLayout extends FrameLayout {
    public  SAutoBgFrameLayout(Context context){
        super(context);
    }
    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d == null ? null : new StateDrawable(d));
    }

    protected class StateDrawable extends LayerDrawable {
        /**
         * Adds 100 to each color channel and keeps alpha, so a dark pixel (20, 20, 20) shows as
         * (120, 120, 120) while pressed.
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

            // Presence of an id in the array is all that matters; an empty array counts as
            // disabled and not pressed.
            for (int state : states)
            {
                if (state == android.R.attr.state_enabled)
                    enabled = true;
                else if (state == android.R.attr.state_pressed)
                    pressed = true;
            }

            // Keeps the filter and alpha changes on this drawable alone, not on other drawables
            // that share its loaded state.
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
            return true;
        }
    }

}
