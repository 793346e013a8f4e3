/*
 * Option bar listener for NewsViewVideoActivity that acts only on comment requests; the like,
 * collect and show state callbacks are empty.
 */
package com.brinedor.read.news;

import android.text.TextUtils;

import com.brinedor.read.common.Prefs;
import com.brinedor.read.comment.UserManager;
import com.brinedor.read.view.CommonOptView;
import com.brinedor.read.wxapi.InputUserNameFragment;

class VideoOptListener extends CommonOptView.OptListener {
	final NewsViewVideoActivity activity;
	
	VideoOptListener(NewsViewVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChangedWithFlag(boolean isLiked, boolean isCollected) {
	}

	@Override
	public void onAltStateChanged(boolean isLiked, boolean isCollected) {

	}

	@Override
	public void onStateChanged(boolean isShow) {
	}

	@Override
	public void onCommentRequested(boolean isLogin) {
		// Goes straight to comment input if a first message was already sent or the current user
		// has a name. Otherwise it asks for a name first, and UserNameInputCallback continues to
		// comment input whatever the answer.
		if (Prefs.isFirstMessageSent()
				|| !TextUtils.isEmpty(UserManager.getInstance()
						.getCurrentUser().userName)) {
			activity.startCommentInput();
		} else {
			InputUserNameFragment.show(activity.getSupportFragmentManager(),
					new UserNameInputCallback(this));
		}
	}
}
