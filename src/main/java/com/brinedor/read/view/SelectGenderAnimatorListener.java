/*
 * When the animation it is attached to ends, sets the SelectGenderView's outgoingView to GONE so
 * it no longer takes layout space.
 */
package com.brinedor.read.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SelectGenderAnimatorListener extends AnimatorListenerAdapter {
      final SelectGenderView view;

    SelectGenderAnimatorListener(SelectGenderView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.outgoingView.setVisibility(View.GONE);
    }
}
