/*
 * Handles a tap on a feed row. It maps the list position to an adapter item, marks the item as
 * read, recolors the row's title and content text right away, then asks the fragment to open the
 * item.
 */
package com.brinedor.read.news;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.common.LightModeManager;

class FeedItemClickListener implements OnItemClickListener {
	final NewsFeedFragment fragment;
	
	FeedItemClickListener(NewsFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header rows, so the header count is subtracted first. With 1
		// header, a tap at position 3 reads adapter item 2; a null item makes the tap do nothing.
		if (fragment.adapter != null && fragment.adapter.getItemAt(position-fragment.listView.getHeaderViewsCount())!=null) {
			NewsItem newsItem = fragment.adapter.getItemAt(position-fragment.listView.getHeaderViewsCount());

			int colorMainText = LightModeManager.getInstance().getTextColor();
			int colorSubText = LightModeManager.getInstance().getHintColor();
			// The item is marked read before the coloring step, so both texts always get the hint
			// color here.
			newsItem.isReaded = true;

			if (view != null) {
				TextView tvTitle = (TextView) view.findViewById(R.id.txt_title);
				TextView tvChannel = (TextView) view.findViewById(R.id.txt_content);
				// Recoloring the visible row shows the read state immediately, without waiting for
				// the adapter to redraw.
				if (tvTitle != null) {
					tvTitle.setTextColor(newsItem.isReaded ? colorSubText : colorMainText);
					tvChannel.setTextColor(newsItem.isReaded ? colorSubText : colorMainText);
				}
			}
			
			fragment.openNewsItem(newsItem);
		}
	}
}
