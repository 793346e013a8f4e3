/*
 * Forwards clicks to NGroupFragment.onFabClick, passing the clicked view through unchanged so the
 * fragment gets the view that was actually tapped.
 */
package com.brinedor.read;

import android.view.View;

    // 点击回调
    class NGroupClickListener implements View.OnClickListener {
        /**
         * Fragment that handles every click.
         */
        final NGroupFragment fragment;
        //------------------------------------------------------------------------------------------//
        /**
         * 构造函数。
         *
         * @param fragment 当前Fragment对象
         */
        NGroupClickListener(NGroupFragment fragment) {
            this.fragment = fragment;
        }
        //------------------------------------------------------------------------------------------//
        @Override
        public void onClick(View view) {
            fragment.onFabClick(view);
        }
    }
