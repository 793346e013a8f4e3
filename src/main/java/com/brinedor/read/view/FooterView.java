/*
 * List footer that inflates its layout into itself and keeps the progress bar and status text it
 * contains.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedor.read.R;

public class FooterView extends LinearLayout {
	private ProgressBar progressBar;
	private Context context;
	private int status;
	private TextView statusText;

	public FooterView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.view_listview_footer,
				this, true);
		progressBar = (ProgressBar) findViewById(R.id.footer_loading);
		statusText = (TextView) findViewById(R.id.footview_text);
	}

	public void setStatus(int status) {
		// The status value is only stored and returned; nothing here updates the views from it.
		this.status = status;
	}

	public int getStatus() {
		return this.status;
	}

}
