/*
 * Applies the result of turning push off. Success stores pushStats 2 on the current user; failure
 * shows a toast and sets the push switch back to on. Either way the switch is enabled again.
 */
package com.brinedor.read;

import android.widget.Toast;

import com.brinedor.read.comment.Callbacks;
import com.brinedor.read.comment.UserManager;

// 接收推送关闭回调
class PushOffCallback implements Callbacks.BoolCallback {
    // 本画面Activity
    final MyViewActivity activity;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数
     *
     * @param activity 本画面Activity
     */
    PushOffCallback(MyViewActivity activity) {
        this.activity = activity;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onResult(boolean success) {
        if (success) {
            UserManager.getInstance().getCurrentUser().pushStats = 2;
        } else {
            Toast.makeText(activity, "关闭推送功能失败", Toast.LENGTH_SHORT).show();
            activity.mPushSwitch.setChecked(true);
        }
        // Runs on both paths, so the switch that SwitchToggleListener disables on a toggle becomes
        // usable again.
        activity.mPushSwitch.setEnabled(true);
    }
}
