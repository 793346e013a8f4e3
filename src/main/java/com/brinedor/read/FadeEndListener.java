package com.brinedor.read;

import android.view.animation.Animation;

// 启动画面计时结束的监听
class FadeEndListener implements Animation.AnimationListener {
    // 启动画面
    final SplashActivity activity;

    FadeEndListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.goToMain();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
