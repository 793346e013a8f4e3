/*
 * Two request options with the integer codes 0 and 1, read through getValue.
 */
package com.brinedor.read.news;

public enum NewsRequestOption {
	NEWS_REQUEST_OPTION_NEW(0), 
	NEWS_REQUEST_OPTION_OLD(1), 
	;

	private int value;

	private NewsRequestOption(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
