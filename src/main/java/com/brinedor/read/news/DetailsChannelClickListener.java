/*
 * Opens the channel of the news shown in the details screen when the bound view is clicked.
 */
package com.brinedor.read.news;

import android.view.View;
import android.view.View.OnClickListener;

class DetailsChannelClickListener implements OnClickListener {
	final NewsDetailsActivity detailsActivity;

	DetailsChannelClickListener(NewsDetailsActivity activity) {
		detailsActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// The click does nothing until the activity's newsFeed has been set.
		if (detailsActivity.newsFeed != null) {
			detailsActivity.openChannel(detailsActivity.newsFeed.channelId, detailsActivity.newsFeed.channelName);
		}
	}
}
