/*
 * Callback for a group load: on success it asks the GroupFragment to refresh its groups, and on
 * failure it does nothing, so the groups already shown stay as they were.
 */
package com.brinedor.read;

import com.brinedor.read.comment.Callbacks;

// 加载完成回调
    class GroupLoadCallback implements Callbacks.BoolCallback {
        /**
         * Fragment whose groups are refreshed; set once in the constructor.
         */
        final GroupFragment fragment;
        //------------------------------------------------------------------------------------------//
        /**
         * 构造函数。
         *
         * @param fragment 当前Fragment对象
         */
        GroupLoadCallback(GroupFragment fragment) {
            this.fragment = fragment;
        }
        //------------------------------------------------------------------------------------------//
        @Override
        public void onResult(boolean success) {
            if (success) {
                fragment.refreshGroups();
            }
        }
    }
