/*
 * Splash screen that sets the Umeng key and enables its crash capture, then shows the welcome
 * layout. It runs a 1500 ms animation on that layout with FadeEndListener attached. goToMain
 * starts MainActivity and finishes this activity, so back does not return to the splash.
 */
package com.brinedor.read;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.brinedor.read.common.FullscreenActivity;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends FullscreenActivity {

    private AlphaAnimation fadeAnimation;

    View welcomeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsConfig.setAppkey("YOUR_UMENG_APP_KEY");
        MobclickAgent.setCatchUncaughtExceptions(true);
        welcomeView = View.inflate(this, R.layout.welcome, null);
        setContentView(welcomeView);
        noop();
        startFade();

    }

    private void startFade() {
        // Alpha goes from 1.0 to 1.0, so the view stays fully opaque for the animation's 1500 ms.
        fadeAnimation = new AlphaAnimation(1.0F, 1.0F);
        fadeAnimation.setDuration(1500L);
        welcomeView.startAnimation(fadeAnimation);
        fadeAnimation.setAnimationListener( new FadeEndListener(this) );
    }

    private void noop() {

    }

    final void goToMain() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
