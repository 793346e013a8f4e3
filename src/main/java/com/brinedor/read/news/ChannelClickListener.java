/*
 * Opens the channel listing for the activity's current feed item on click, using its channelId and
 * channelName. Clicks that arrive while newsFeed is still null are ignored.
 */
package com.brinedor.read.news;

import android.view.View;

class ChannelClickListener implements View.OnClickListener {
	final NewsViewVideoActivity activity;
	
	ChannelClickListener(NewsViewVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.newsFeed != null) {
			activity.openCategory(activity.newsFeed.channelId, activity.newsFeed.channelName);
		}
	}

}
