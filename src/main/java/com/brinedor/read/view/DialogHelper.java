/*
 * Holds the same map key strings as ActionSheetDialog plus an AlertDialog reference that dismiss()
 * closes once and then clears.
 */
package com.brinedor.read.view;

import android.app.AlertDialog;

public class DialogHelper {
	
	public static String KEY_NAME="str_name";
	public static String KEY_TEXT_COLOR="str_text_color";
	public static String KEY_TEXT_SIZE="str_text_size";
	public static String KEY_PRESS_STATE="str_press_state";
	private AlertDialog dialog;
	
	
	public void dismiss()
	{
		if (dialog!=null) {
			dialog.dismiss();
			dialog=null;
		}
	}

}
