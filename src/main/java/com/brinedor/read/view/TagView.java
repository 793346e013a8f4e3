/*
 * FrameLayout that inflates view_tag_item into itself, shows a title in its txt_title TextView and
 * holds the PhotoTag it represents. The constructor looks up titleView before any setter can run.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.comment.PhotoTag;

public class TagView extends FrameLayout {

	private Context context;
	private TextView titleView;
	private PhotoTag tagModel;

	public TagView(Context context) {
		super(context);
		this.context = context;

		initView();

	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_tag_item, this, true);

		titleView = (TextView) findViewById(R.id.txt_title);
	}



	/**
	 * A null model is stored but leaves the current title text in place.
	 */
	public void settagModel(PhotoTag tagModel) {
		this.tagModel = tagModel;

		if (tagModel != null) {
			titleView.setText(tagModel.title);
		}
	}

	public PhotoTag gettagModel() {
		return tagModel;
	}

	/**
	 * A null title is ignored.
	 */
	public void setText(String title) {
		if (title != null) {
			titleView.setText(title);
		}
	}

}
