/*
 * Lets a tag view be dragged inside a TagImageView while still telling drags from taps. Down
 * records the raw screen point and the view's starting left and top. Each move passes the offset
 * since the previous event to changeViewPosition, and up compares the final position with the
 * start.
 */
package com.brinedor.read.view;

import android.view.MotionEvent;
import android.view.View;

      class TagImageTouchListener implements View.OnTouchListener {
         int downX;
        int downY;
        int originLeft;
        int originTop;
        final TagImageView view;

        TagImageTouchListener(TagImageView view) {
            this.view = view;
            this.originLeft = downX = downY = originTop = 0;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            boolean handle = false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Raw screen coordinates are used because the view itself moves, which would shift
                // coordinates measured relative to it.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                originLeft = v.getLeft();
                originTop = v.getTop();
                handle = false;

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                int newX = (int) event.getRawX();
                int newY = (int) event.getRawY();
                int offsetX = newX - downX;
                int offsetY = newY - downY;
                view.changeViewPosition(v, offsetX, offsetY);
                // Resetting the baseline makes each offset incremental: raw x values of 100, 104
                // and 110 give offsets of 4 and then 6.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                handle = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A release counts as a drag once the view moved by 3px or more
                int tmpOffsetX = Math.abs(v.getLeft() - originLeft);
                int tmpOffsetY = Math.abs(v.getTop() - originTop);
                if (tmpOffsetX < 3 && tmpOffsetY < 3) {
                    // Returning false lets the view's own touch handling turn the release into a
                    // click, while true consumes it. Example: left 100 before and 102 after gives
                    // an offset of 2, so the release counts as a tap.
                    handle = false;
                } else {
                    handle = true;
                }

            }

            return handle;
        }
    }
