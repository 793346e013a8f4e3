/*
 * Category tab that inflates a one-title layout into itself and colours the title by selection:
 * the accent colour when selected, dark gray otherwise.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.common.LightModeManager;

public class NewsCateView extends FrameLayout{
	
	private TextView	titleView;

	public NewsCateView(Context context) {
		super(context);
		initViews();
	}
	
	private void initViews(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_newsfeed_category, this,true);
		titleView=(TextView) findViewById(R.id.title);
	}
	
	public void setSelected(boolean selected){
		titleView.setTextColor(selected?LightModeManager.getAccentColor():Color.DKGRAY);
		super.setSelected(selected);
	}
	
	public void setText(CharSequence text){
		// Null or empty text is shown as an empty string, so callers may pass null.
		titleView.setText(TextUtils.isEmpty(text)?"":text);
	}

}
