/*
 * Applies the result of turning push on. Success stores pushStats 1 on the current user; failure
 * sets the push switch back to off and shows a toast. Either way the switch is enabled again.
 */
package com.brinedor.read;

import android.widget.Toast;

import com.brinedor.read.comment.Callbacks;
import com.brinedor.read.comment.UserManager;

// 打开接收推送回调
class PushOnCallback implements Callbacks.BoolCallback {
    // 本画面Activity
    final MyViewActivity activity;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数
     *
     * @param activity 本画面Activity
     */
    PushOnCallback(MyViewActivity activity) {
        this.activity = activity;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onResult(boolean success) {
        if (success) {
            UserManager.getInstance().getCurrentUser().pushStats = 1;
        } else {
            activity.mPushSwitch.setChecked(false);
            Toast.makeText(activity, "打开推送功能失败", Toast.LENGTH_SHORT).show();
        }
        // Runs on both paths, so the switch that SwitchToggleListener disables on a toggle becomes
        // usable again.
        activity.mPushSwitch.setEnabled(true);
    }
}
