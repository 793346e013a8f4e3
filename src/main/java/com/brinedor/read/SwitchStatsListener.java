/*
 * Saves the comment-display switch: each change writes the new on or off value through
 * Prefs.setCommentDisplayed.
 */
package com.brinedor.read;

import android.view.View;

import com.brinedor.read.common.Prefs;
import com.brinedor.read.view.SwitchView;

// 是否有评论变化的监听
class SwitchStatsListener implements SwitchView.SwitchListener {
    // 本画面所属Activity对象
    final MyViewActivity activity;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param activity 本画面所属Activity对象
     */
    SwitchStatsListener(MyViewActivity activity) {
        this.activity = activity;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onSwitchChanged(View view, boolean on) {
        // Written on every toggle, with no comparison against the stored value.
        Prefs.setCommentDisplayed(on);
    }
}
