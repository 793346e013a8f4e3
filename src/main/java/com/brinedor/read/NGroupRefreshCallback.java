/*
 * On a successful refresh it rebuilds the NGroupFragment's pager with setupPager; a failed refresh
 * leaves the current pager as it is.
 */
package com.brinedor.read;

import com.brinedor.read.comment.Callbacks;

// 刷新回调
    class NGroupRefreshCallback implements Callbacks.BoolCallback {
        /**
         * Fragment whose pager is rebuilt after a successful refresh.
         */
        final NGroupFragment fragment;
        //------------------------------------------------------------------------------------------//
        /**
         * 构造函数。
         *
         * @param fragment 当前Fragment对象
         */
        NGroupRefreshCallback(NGroupFragment fragment) {
            this.fragment = fragment;
        }
        //------------------------------------------------------------------------------------------//
        @Override
        public void onResult(boolean success) {
            if (success) {
                fragment.setupPager();
            }
        }
    }
