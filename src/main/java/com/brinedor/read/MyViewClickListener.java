/*
 * Opens MyViewActivity's edit dialog on click by calling showEditDialog; the clicked view is
 * ignored, so every view using it opens the same dialog.
 */
package com.brinedor.read;

import android.view.View;

// 显示编辑对话框
class MyViewClickListener implements View.OnClickListener {
    // 本画面所属Activity对象
    final MyViewActivity activity;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param activity 本画面所属Activity对象
     */
    MyViewClickListener(MyViewActivity activity) {
        this.activity = activity;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onClick(View view) {
        activity.showEditDialog();
    }
}
