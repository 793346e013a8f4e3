/*
 * Resumes the owner's pending target after the user-name prompt closes. Entering a name and
 * cancelling both lead to the same afterUserNameInput call, and the entered name is not used.
 */
package com.brinedor.read.news;

import com.brinedor.read.wxapi.InputUserNameFragment;

class NewsUserNameListener implements InputUserNameFragment.InputResultListener {
	final NewsFeedOwner owner;
	
	NewsUserNameListener(NewsFeedOwner owner) {
		this.owner = owner;
	}

	@Override
	public void onNameEntered(String userName) {
		owner.target.afterUserNameInput();
	}

	@Override
	public void onNameCancelled() {
		owner.target.afterUserNameInput();
	}
}
