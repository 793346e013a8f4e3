/*
 * Passes a click on the view it is attached to into the album activity's own back handling, as if
 * Back were pressed.
 */
package com.brinedor.read.news;

import android.view.View;
import android.view.View.OnClickListener;

class AlbumBackClickListener implements OnClickListener {
	final AlbumActivity albumActivity;
	AlbumBackClickListener(AlbumActivity activity) {
		albumActivity = activity;
	}
	@Override
	public void onClick(View v) {
		albumActivity.onBackPressed();
	}
}
