/*
 * Applies the result of saving a new gender. The progress box is always dismissed. On success, if
 * a current user exists, the gender is stored on that user and saved, and then the sex label text
 * is shown in sexText.
 */
package com.brinedor.read;

import com.brinedor.read.comment.Callbacks;
import com.brinedor.read.comment.Gender;
import com.brinedor.read.comment.User;
import com.brinedor.read.comment.UserManager;
import com.brinedor.read.view.ProgressHUD;

// 性别保存UserProfile回调
class UserSexSaveCallback implements Callbacks.BoolCallback {
    // 本画面所属Activity对象
    final MyViewActivity activity;
    // 进度框
    private final ProgressHUD hud;
    // 要更新的性别
    private final Gender sex;
    // 性别标签
    private final User sexLabel;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param activity  本画面所属Activity对象
     * @param hud       进度框
     * @param sex       性别
     * @param sexLabel  性别标签
     */
    UserSexSaveCallback(MyViewActivity activity, ProgressHUD hud, Gender sex, User sexLabel) {
        this.activity = activity;
        this.hud = hud;
        this.sex = sex;
        this.sexLabel = sexLabel;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onResult(boolean success) {
        // Dismissed on both outcomes; a null hud is skipped.
        if (hud != null) {
            hud.dismiss();
        }
        if (success) {
            // With no current user nothing is saved, but the label below is still updated.
            if (UserManager.getInstance().getCurrentUser() != null) {
                UserManager.getInstance().getCurrentUser().userSex = sex;
                UserManager.getInstance().saveUser();
            }
            // The text comes from sexLabel.getSexText(), not from the sex field stored above.
            activity.sexText.setText(sexLabel.getSexText());
        }
    }
}
