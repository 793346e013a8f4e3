/*
 * Back control of MyViewActivity: each click acts like the system back button, calling the
 * activity's onBackPressed.
 */
package com.brinedor.read;

import android.view.View;

// 画面退出回调
class MyViewBackClickListener implements View.OnClickListener {
    // 本画面所属Activity对象
    final MyViewActivity activity;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param activity Acitivty对象
     */
    MyViewBackClickListener(MyViewActivity activity) {
        this.activity = activity;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
