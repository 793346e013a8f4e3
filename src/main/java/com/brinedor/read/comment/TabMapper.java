/*
 * Maps between content codes and tab names. getTabName gives TAB_GROUP only for code 04 and
 * TAB_NEWS for every other code. getCodesForTab lists the codes for a tab name, and an unknown
 * name yields an empty list.
 */
package com.brinedor.read.comment;

import java.util.ArrayList;

public class TabMapper {

	public static String getTabName(String tabCode){
		
		String ret = "";
		
		// Comparison ignores case, and a null code throws NullPointerException.
		if(tabCode.equalsIgnoreCase("01")||
				tabCode.equalsIgnoreCase("06")||
				tabCode.equalsIgnoreCase("07")||
				tabCode.equalsIgnoreCase("08")){
			
			ret =  "TAB_NEWS";
		}else if(tabCode.equalsIgnoreCase("02")){
			ret =  "TAB_NEWS";
		}else if(tabCode.equalsIgnoreCase("03")){
			ret =  "TAB_NEWS";
		}else if(tabCode.equalsIgnoreCase("04")){
			ret =  "TAB_GROUP";
		}else if(tabCode.equalsIgnoreCase("05")){
			ret =  "TAB_NEWS";
		}else{
			ret =  "TAB_NEWS";
		}
		
		return ret;		
		
	}
	
	public static ArrayList<String> getCodesForTab(String tabName){
		
		ArrayList<String> ret = new ArrayList<String>();
		
		// Codes 02, 03 and 05 appear both under TAB_NEWS and under their own tab, so the two
		// methods are not inverses.
		if(tabName.equalsIgnoreCase("TAB_NEWS")){
			ret.add("01");
			ret.add("06");
			ret.add("07");
			ret.add("08");
			ret.add("02");
			ret.add("03");
			ret.add("05");
		}else if(tabName.equalsIgnoreCase("TAB_SHOP")){
			ret.add("02");
		}else if(tabName.equalsIgnoreCase("TAB_LIFE")){
			ret.add("03");
		}else if(tabName.equalsIgnoreCase("TAB_GROUP")){
			ret.add("04");
		}else if(tabName.equalsIgnoreCase("TAB_GIRL")){
			ret.add("05");
		}
		
		return ret;
		
	}
}
