/*
 * Forwards a lifted finger on the like button to the adapter's like handler.
 */
package com.brinedor.read.comment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 赞按钮: a finished tap (finger lifted) goes to the adapter; the touch is consumed so the
 * up event arrives.
 */
class LikeTouchListener implements View.OnTouchListener {
    final CommentAdapter adapter;

    LikeTouchListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_CANCEL reports nothing, and returning true also means the view's own click
        // handling never runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.onLikeClick(v);
        }
        return true;
    }
}
