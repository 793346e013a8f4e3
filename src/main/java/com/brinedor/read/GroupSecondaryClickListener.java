/*
 * Reloads the GroupFragment's groups on click by calling loadGroups; the clicked view is ignored,
 * so every view using this listener triggers the same reload.
 */
package com.brinedor.read;

import android.view.View;

    // 点击回调
    class GroupSecondaryClickListener implements View.OnClickListener {
        /**
         * Fragment whose groups are reloaded on each click.
         */
        final GroupFragment fragment;
        //------------------------------------------------------------------------------------------//
        /**
         * 构造函数。
         *
         * @param fragment 当前Fragment对象
         */
        GroupSecondaryClickListener(GroupFragment fragment) {
            this.fragment = fragment;
        }
        //------------------------------------------------------------------------------------------//
        @Override
        public void onClick(View v) {
            fragment.loadGroups();
        }
    }
