/*
 * Finishes the hide animation of GroupSelectChanncelView: clears its selection, refreshes the
 * adapter, hides the view, drops isAnimating and tells the listener the pop is dismissed.
 */
package com.brinedor.read.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class GroupSelectAnimListener extends AnimatorListenerAdapter {
    final GroupSelectChanncelView groupSelectView;

    GroupSelectAnimListener(GroupSelectChanncelView groupSelectChanncelView) {
        groupSelectView = groupSelectChanncelView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        groupSelectView.clearSelectionState();
        groupSelectView.adapter.notifyDataSetChanged();
        groupSelectView.setVisibility(View.GONE);
        // isAnimating is cleared only here, after the view is gone, so it reads true until the
        // animation ends.
        groupSelectView.isAnimating = false;

        if (groupSelectView.listener != null) {
            groupSelectView.listener.onPopDismissed();
        }
    }
}
