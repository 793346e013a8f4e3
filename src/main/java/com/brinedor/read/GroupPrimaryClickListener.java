/*
 * Forwards any click to GroupFragment.handlePrimaryClick without passing the clicked view on, so
 * every view this listener is attached to has the same effect.
 */
package com.brinedor.read;

import android.view.View;

    // 点击回调
    class GroupPrimaryClickListener implements View.OnClickListener {
        /**
         * Fragment that receives every forwarded click.
         */
        final GroupFragment fragment;
        //------------------------------------------------------------------------------------------//
        /**
         * 构造函数。
         *
         * @param fragment 当前Fragment对象
         */
        GroupPrimaryClickListener(GroupFragment fragment) {
            this.fragment = fragment;
        }
        //------------------------------------------------------------------------------------------//
        @Override
        public void onClick(View v) {
            fragment.handlePrimaryClick();
        }
    }
