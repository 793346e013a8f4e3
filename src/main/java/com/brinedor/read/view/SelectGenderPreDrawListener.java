/*
 * Just before incomingView is drawn, shifts it right by its own width and animates translationX
 * back to 0 over 350 ms, so it slides in from the right.
 */
package com.brinedor.read.view;

import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;

class SelectGenderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final SelectGenderView view;

    SelectGenderPreDrawListener(SelectGenderView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the slide starts only once, not on every later frame.
        view.incomingView.getViewTreeObserver().removeOnPreDrawListener(this);
        int viewWidth = view.incomingView.getWidth();
        view.incomingView.setTranslationX(viewWidth);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view.incomingView, "translationX", viewWidth, 0);
        animator.setDuration(350);
        animator.start();
        return true;
    }
}
