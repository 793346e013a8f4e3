/*
 * Hosts GirlsFragment in the content container. The cancel button is handed to a
 * ChannelBackClickListener, and back closes the screen with a slide-out that reverses how open
 * slides it in.
 */
package com.brinedor.read.girls;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.brinedor.read.R;

public class GirlsChannelActivity extends FragmentActivity{

    public static void open(FragmentActivity activity) {
        Intent intent = new Intent(activity, GirlsChannelActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_girls_channel);
        initFragment();
    }

    private void initFragment() {
        final FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        // The fragment is added only when none was restored into the container.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            transaction.add(R.id.content, GirlsFragment.newInstance());
        }
        transaction.commit();
        findViewById(R.id.btn_cancel).setOnClickListener(
                new ChannelBackClickListener(this)
        );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The hold animation keeps the previous screen still while this one slides out.
        overridePendingTransition(R.anim.hold,
                R.anim.slide_out_right);
    }
}
