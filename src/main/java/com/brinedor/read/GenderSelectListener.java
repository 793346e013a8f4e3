/*
 * Reacts to a gender choice made on a SelectGenderView by removing that view from the activity's
 * content container and showing progress. It then registers the user with the chosen gender, and
 * GenderSaveCallback finishes the login through the same activity.
 */
package com.brinedor.read;

import com.brinedor.read.comment.Gender;
import com.brinedor.read.comment.UserManager;
import com.brinedor.read.view.SelectGenderView;

// 选择性别之后的回调
class GenderSelectListener implements SelectGenderView.SelectListener {
    // 当前Activity对象
    final MainActivity activity;
    // 负责选择性别的View
    private final SelectGenderView genderView;
    //------------------------------------------------------------------------------------------//
    /**
     * 构造函数。
     *
     * @param activity   当前Activity对象
     * @param genderView 负责选择性别的View
     */
    GenderSelectListener(MainActivity activity, SelectGenderView genderView) {
        this.activity = activity;
        this.genderView = genderView;
    }
    //------------------------------------------------------------------------------------------//
    @Override
    public void onGenderSelected(Gender gender) {
        activity.contentContainer.removeView(genderView);
        activity.showProgress();
        // Passing this listener lets GenderSaveCallback reach the activity field once registration
        // answers.
        UserManager.getInstance().register(gender, new GenderSaveCallback(this));
    }
}
