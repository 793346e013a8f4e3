/*
 * Result listener for the user name prompt. Whether a name is entered or the prompt is cancelled,
 * it moves on to comment input on the owner's activity.
 */
package com.brinedor.read.news;

import com.brinedor.read.wxapi.InputUserNameFragment;

class UserNameInputCallback implements InputUserNameFragment.InputResultListener {
	final VideoOptListener owner;
	
	UserNameInputCallback(VideoOptListener owner) {
		this.owner = owner;
	}

	@Override
	public void onNameEntered(String name) {
		owner.activity.startCommentInput();
	}
	
	@Override
	public void onNameCancelled() {
		owner.activity.startCommentInput();
	}
}
