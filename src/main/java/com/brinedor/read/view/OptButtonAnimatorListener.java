/*
 * Animator callback that, after the adapter's default end handling, hides the given OptButton's
 * animView with GONE so it stops taking layout space.
 */
package com.brinedor.read.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class OptButtonAnimatorListener extends AnimatorListenerAdapter {
     final OptButton button;

    OptButtonAnimatorListener(OptButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        button.animView.setVisibility(View.GONE);
    }
}
