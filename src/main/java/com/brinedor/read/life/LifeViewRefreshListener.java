/*
 * Boolean callback for LifeViewActivity that reloads the comment list only when the status is
 * true; a false result leaves the comments as they are.
 */
package com.brinedor.read.life;

import com.brinedor.read.comment.Callbacks;

class LifeViewRefreshListener implements Callbacks.BoolCallback {
    final LifeViewActivity activity;
    LifeViewRefreshListener(LifeViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean status) {
        if (status) {
            // refresh comments
            activity.reloadComments();
        }
    }

}
