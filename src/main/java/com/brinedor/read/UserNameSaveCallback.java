/*
 * Applies the result of saving a new nickname. The progress box is always dismissed. On success
 * the name is shown in nameText, and if a current user exists it is stored on that user and saved
 * through UserManager.
 */
package com.brinedor.read;

import com.brinedor.read.comment.Callbacks;
import com.brinedor.read.comment.UserManager;
import com.brinedor.read.view.ProgressHUD;

// 昵称保存UserProfile回调
class UserNameSaveCallback implements Callbacks.BoolCallback {
    // 本画面所属Activity对象
    final MyViewActivity activity;
    // 进度框
    private final ProgressHUD hud;
    // 要更新的用户昵称
    private final String name;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param activity  本画面所属Activity对象
     * @param hud       进度框
     * @param name      用户昵称
     */
    UserNameSaveCallback(MyViewActivity activity, ProgressHUD hud, String name) {
        this.activity = activity;
        this.hud = hud;
        this.name = name;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onResult(boolean success) {
        // Dismissed before the result is checked, so failure also clears the progress box; a null
        // hud is skipped.
        if (hud != null) {
            hud.dismiss();
        }
        if (success) {
            activity.nameText.setText(name);
            // With no current user the new name is still shown on screen but is not saved.
            if (UserManager.getInstance().getCurrentUser() != null) {
                UserManager.getInstance().getCurrentUser().userName = name;
                UserManager.getInstance().saveUser();
            }
        }
    }
}
