/*
 * Runnable that smoothly scrolls the date strip until the selected tab's left edge is at the
 * start; selectedView must be set when it runs.
 */
package com.brinedor.read.constelltion;

class ScrollToSelectedTask implements Runnable {
	final ConstelltionDateScrollView scrollView;

	ScrollToSelectedTask(ConstelltionDateScrollView scrollView) {
	 this.scrollView = scrollView;
	}

	public void run() {
	 this.scrollView.smoothScrollTo(this.scrollView.selectedView.getLeft(), 0);
	}
}
