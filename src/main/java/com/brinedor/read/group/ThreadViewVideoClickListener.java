/*
 * Opens the current thread's video in CommonWebActivity, passing its videoURL as the URL extra.
 * This happens only when threadObject is a VideoPost whose URL is not empty; every other case
 * leaves the tap with no effect.
 */
package com.brinedor.read.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.brinedor.read.R;
import com.brinedor.read.comment.VideoPost;
import com.brinedor.read.common.CommonWebActivity;

class ThreadViewVideoClickListener implements View.OnClickListener {
    final ThreadViewActivity activity;

    ThreadViewVideoClickListener(ThreadViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // currentThread must already be set, because this reads its threadObject without a check.
        if (activity.currentThread.threadObject != null && activity.currentThread.threadObject instanceof VideoPost) {
            String url = ((VideoPost) activity.currentThread.threadObject).videoURL;
            // A null or empty URL would open a blank web page, so no activity is started for it.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(activity, CommonWebActivity.class);
                intent.putExtra("URL", url);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
            }
        }
    }
}
