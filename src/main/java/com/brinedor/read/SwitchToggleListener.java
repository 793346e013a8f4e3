/*
 * Starts a push toggle on MyViewActivity: it disables the push switch, then registers the message
 * listener when the switch turns on or unregisters it when it turns off.
 */
package com.brinedor.read;

import android.view.View;

import com.brinedor.read.view.SwitchView;

// 接收推送切换回调
class SwitchToggleListener implements SwitchView.SwitchListener {
    // 本画面所属Activity对象
    final MyViewActivity activity;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param activity 本画面所属Activity对象
     */
    SwitchToggleListener(MyViewActivity activity) {
        this.activity = activity;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onSwitchChanged(View view, boolean on) {
        // Disabled first so the switch cannot be toggled again until a push result callback
        // enables it.
        activity.mPushSwitch.setEnabled(false);
        if (on) {
            activity.registerMessageListener();
        } else {
            activity.unregisterMessageListener();
        }
    }
}
