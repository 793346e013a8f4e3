/*
 * Applies the font size chosen in the radio group. The checked button id is matched against the
 * activity's map of sizes to buttons, and the matching size is saved in preferences and applied as
 * the web view's text zoom.
 */
package com.brinedor.read.news;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.brinedor.read.common.Prefs;

import java.util.Map;

class DetailsTextZoomListener implements OnCheckedChangeListener {
	final NewsDetailsActivity detailsActivity;

	DetailsTextZoomListener(NewsDetailsActivity activity) {
		detailsActivity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The map is scanned in full. If no button has the checked id, for example -1 after the
		// group is cleared, nothing changes.
		for (Map.Entry<NewsDetailsActivity.FontSize, RadioButton> entry : detailsActivity.fontSizeButtons.entrySet()) {
			if (entry.getValue().getId() == checkedId) {
				Prefs.setWebviewFontSize(entry.getKey());
				detailsActivity.webView.getSettings().setTextZoom(entry.getKey().zoom);
			}
		}
	}
}
