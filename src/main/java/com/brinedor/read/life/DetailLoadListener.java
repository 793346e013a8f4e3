/*
 * Receives the loaded detail and stores it on the activity, then builds the toolbar options, the
 * HTML body with its comment list, and the business panel, in that order; a null result changes
 * nothing.
 */
package com.brinedor.read.life;

import com.brinedor.read.comment.ArticleItem;

class DetailLoadListener implements LifeManager.LifeDetailCallback {
    final LifeViewActivity activity;

    DetailLoadListener(final LifeViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLifeLoaded(final ArticleItem detailModel) {

        if (detailModel != null) {
            activity.detailModel = detailModel;
            activity.showOptions();
            activity.showDetail();

            activity.buildBusinessList();
        }
    }
}
