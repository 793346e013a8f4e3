/*
 * Plain holder for a tab's name, icon and code strings.
 */
package com.brinedor.read.comment;

public class TabInfo {

	public String tabName;
	public String tabIcon;
	public String tabCode;
}
