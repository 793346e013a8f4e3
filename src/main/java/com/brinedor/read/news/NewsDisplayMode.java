/*
 * Maps the integer codes 0, 1, 2, 10, 11 and 12 to feed display constants; codes 3 to 9 have no
 * constant of their own.
 */
package com.brinedor.read.news;

public enum NewsDisplayMode {
	/**
	 * 无效或者未定义
	 */
	NEWS_DISPLAY_MODE_NOMAL(0), 
	NEWS_DISPLAY_MODE_BIG_SQUARE_PIC(1), 
	NEWS_DISPLAY_MODE_BIG_RECTANGLE_PIC(2), 
	NEWS_DISPLAY_MODE_WHOLE_TEXT(10), 
	NEWS_DISPLAY_MODE_LEFT_SQUARE_PIC(11), 
	NEWS_DISPLAY_MODE_WHOLE_TEXT_BACKGROUND_COLOR(12), 
	;

	private int value;

	private NewsDisplayMode(int value) {
		this.value = value;
	}

	/**
	 * Any code outside the listed set, such as 3 or 13, returns NEWS_DISPLAY_MODE_NOMAL, which is
	 * also the result for code 0.
	 */
	public static NewsDisplayMode fromValue(int value) {
		switch (value) {
		case 0:
			return NEWS_DISPLAY_MODE_NOMAL;
		case 1:
			return NEWS_DISPLAY_MODE_BIG_SQUARE_PIC;
		case 2:
			return NEWS_DISPLAY_MODE_BIG_RECTANGLE_PIC;
		case 10:
			return NEWS_DISPLAY_MODE_WHOLE_TEXT;
		case 11:
			return NEWS_DISPLAY_MODE_LEFT_SQUARE_PIC;
		case 12:
			return NEWS_DISPLAY_MODE_WHOLE_TEXT_BACKGROUND_COLOR;
		default:
			return NEWS_DISPLAY_MODE_NOMAL;
		}
	}
}
