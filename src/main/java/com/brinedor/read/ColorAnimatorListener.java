/*
 * Feeds each frame of a color animation into the news fragment's theme color.
 */
package com.brinedor.read;

import android.animation.ValueAnimator;

class ColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final NewsFragment fragment;

    ColorAnimatorListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce Integer values; any other value type throws
        // ClassCastException.
        fragment.applyThemeColor(((Integer) animation.getAnimatedValue()).intValue());
    }
}
