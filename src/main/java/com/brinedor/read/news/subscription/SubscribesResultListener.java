/*
 * Receives paging results for the subscription view activity and always hides the progress view
 * first. On success it stores the next skip and mixId on the activity for the following request
 * and refreshes the list. On failure it clears the loading state and shows a short toast.
 */
package com.brinedor.read.news.subscription;

import android.view.View;
import android.widget.Toast;

class SubscribesResultListener implements SubscriptionManager.SubscribesCallback {
    final SubscriptionViewActivity activity;

    SubscribesResultListener(SubscriptionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result, int channelId, int skip, long mixId) {
        activity.progressView.setVisibility(View.GONE);
        if (result) {
            activity.skip = skip;
            activity.mixId = mixId;
            activity.updateList();
        } else {
            // Ends the loading state the scroll listener set, so a later scroll to the bottom
            // tries again.
            activity.loadingView.setStatus(1);
            activity.loadingView.setVisibility(View.INVISIBLE);
            Toast.makeText(activity, "\u6ca1\u6709\u66f4\u591a", Toast.LENGTH_SHORT).show();
        }
    }
}
