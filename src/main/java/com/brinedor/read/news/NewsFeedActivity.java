/*
 * Hosts a NewsFeedFragment for the category id and group-or-channel flag carried in the intent,
 * under a title bar showing the passed title. start is the entry point that packs those extras and
 * plays the slide-in.
 */
package com.brinedor.read.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;

/**
 * Feed of one channel (or group) under a title bar, e.g. favourites 102, history 104, games 200.
 */
public class NewsFeedActivity extends BaseGestureActivity {

    public static void start(Activity activity, int categoryId, int groupOrChannel, String title) {
        Intent intent = new Intent(activity, NewsFeedActivity.class);
        intent.putExtra("NEWSFEED_CATEID", categoryId);
        intent.putExtra("key_group_or_channel", groupOrChannel);
        intent.putExtra("title", title);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGestureEnabled(true);
        setContentView(R.layout.activity_news_feed);
        findViewById(R.id.btn_cancel).setOnClickListener(new NewsFeedBackClickListener(this));
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.txt_title)).setText(intent.getStringExtra("title"));
        // On recreation the fragment manager restores the fragment itself, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Missing extras default to category 0 and group-or-channel 1.
            transaction.replace(R.id.content, NewsFeedFragment.newInstance(this,
                    intent.getIntExtra("NEWSFEED_CATEID", 0), intent.getIntExtra("key_group_or_channel", 1)));
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides out to the right on back, the reverse of the entry in start.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }
}
