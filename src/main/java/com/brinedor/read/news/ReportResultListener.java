/*
 * Shows a thank-you toast on GameViewActivity, reached through the owning ReportClickListener,
 * when a report succeeds. Failures show nothing.
 */
package com.brinedor.read.news;

import android.widget.Toast;

import com.brinedor.read.comment.Callbacks;

class ReportResultListener implements Callbacks.BoolCallback {
	final ReportClickListener owner;
	
	ReportResultListener(ReportClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(boolean isSuccess) {
		if (isSuccess) {
			Toast.makeText(owner.activity, "谢谢你的举报", Toast.LENGTH_SHORT).show();
		}
	}
}
