/*
 * Maps the integer codes 0 to 3 to content display constants, each of which keeps its code in the
 * value field.
 */
package com.brinedor.read.news;

public enum NewsContentDisplayMode {
	NEWS_CONTENT_DISPLAY_MODE_NORMAL(0),
	NEWS_CONTENT_DISPLAY_MODE_ORG_HTML(1),
	NEWS_CONTENT_DISPLAY_MODE_ORG_URL(2),
	NEWS_CONTENT_DISPLAY_MODE_PLAY_IN_FEEDS(3),
	;
	
	private int value;
	private NewsContentDisplayMode(int value) {
		this.value = value;
	}

	/**
	 * Unknown codes, such as 7 or -1, fall back to NEWS_CONTENT_DISPLAY_MODE_NORMAL, the same
	 * result as code 0.
	 */
	public static NewsContentDisplayMode fromValue(int value) {
		switch (value) {
		case 0:
			return NEWS_CONTENT_DISPLAY_MODE_NORMAL;
		case 1:
			return NEWS_CONTENT_DISPLAY_MODE_ORG_HTML;
		case 2:
			return NEWS_CONTENT_DISPLAY_MODE_ORG_URL;
		case 3:
			return NEWS_CONTENT_DISPLAY_MODE_PLAY_IN_FEEDS;
		default:
			return NEWS_CONTENT_DISPLAY_MODE_NORMAL;
		}
	}
}
