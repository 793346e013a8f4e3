/*
 * Gives a non-video cell pressed feedback by tinting the whole cell's background while a finger is
 * down and restoring transparency on up, cancel or outside events.
 */
package com.brinedor.read.news;

import android.view.MotionEvent;
import android.view.View;

import com.brinedor.read.R;

/**
 * 点击item事件
 */
class ItemTouchListener implements View.OnTouchListener {
    final NewsFeedAdapter adapter;
    /**
     * The cell view, not the touched image, is recolored, so the whole row shows the highlight.
     */
    private final View view;

    ItemTouchListener(NewsFeedAdapter adapter, View cell) {
        this.adapter = adapter;
        this.view = cell;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 按下
                // 改变背景色
                view.setBackgroundColor(adapter.context.getResources().getColor(R.color.transparent_black_5));
                break;
            case MotionEvent.ACTION_UP:
                // 手指离开
                // 还原背景色
                view.setBackgroundColor(adapter.context.getResources().getColor(R.color.transparent));
                break;
            // Moving the finger keeps the highlight; only up, cancel or outside clear it.
            case MotionEvent.ACTION_MOVE:
                // 移动
                break;
            case MotionEvent.ACTION_CANCEL:
                // 取消
                view.setBackgroundColor(adapter.context.getResources().getColor(R.color.transparent));
                break;
            case MotionEvent.ACTION_OUTSIDE:
                // 移动到外部
                view.setBackgroundColor(adapter.context.getResources().getColor(R.color.transparent));
                break;
        }
        // Returning false leaves the event unconsumed, so the image's click listener still
        // receives the tap and fires onItemRead.
        return false;
    }
}
