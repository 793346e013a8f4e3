/*
 * Option button made of an icon, two small info labels and a label that floats upward when
 * animated. setIcons should come before setSelected, which switches the icon between the normal
 * and selected resources; until then both ids are 0. Each info label is shown by setting its text
 * and hidden by its own hide method.
 */
package com.brinedor.read.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedor.read.R;

public class OptButton extends FrameLayout{
	private ImageView iconView;
	private TextView  additionalInfoView;
	private TextView  additionalInfoView1;
	private int normalIconRes,selectedIconRes;
	TextView animView;
	
	
	public OptButton(Context context) {
		super(context);
		initViews();
	}
	
	private void initViews(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_option_item, this,true);
		iconView =(ImageView) findViewById(R.id.icon);
		additionalInfoView = (TextView)findViewById(R.id.tv_additional_info);
		additionalInfoView.setTextSize(8);	
		
		additionalInfoView1 = (TextView)findViewById(R.id.tv_additional_info1);
		animView = (TextView)findViewById(R.id.tv_anim);
	}
	
	/**
	 * Adds rules to the icon's current params in place, so they apply the next time the icon is
	 * laid out; the cast needs the icon's parent in the layout to be a RelativeLayout.
	 */
	public void centerIconLeft(){
		RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams) iconView.getLayoutParams();
		param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
	}
	
	public void setIcons(int normalIconRes,int selectedIcon){
		this.normalIconRes=normalIconRes;
		this.selectedIconRes=selectedIcon;
		iconView.setImageResource(normalIconRes);
	}
	
	public void setSelected(boolean selected){
		super.setSelected(true);
		// The selected flag picks which of the two resources from setIcons is drawn.
		iconView.setImageResource(selected?selectedIconRes:normalIconRes);
	}
	
	public void setAddtionInfo(String addtionalinfo){
		// Setting text also makes the label visible again after hideAdditionalInfo.
		additionalInfoView.setVisibility(VISIBLE);		
		additionalInfoView.setText(addtionalinfo);
		
	}
	
	public void hideAdditionalInfo(){
		additionalInfoView.setVisibility(GONE);
	}
	
	public void setAddtionInfo1(String addtionalinfo){
		additionalInfoView1.setVisibility(VISIBLE);		
		additionalInfoView1.setText(addtionalinfo);
	}
	
	public void startAnimation() {
		// Resetting translationY to 0 first lets repeated calls restart from the rest position;
		// the label then rises 40 px over 300 ms, easing in and out.
		animView.setTranslationY(0.0f);
		animView.setVisibility(View.VISIBLE);
		ObjectAnimator oa = ObjectAnimator.ofFloat(animView, "translationY",0f,-40f);
		oa.setDuration(300);
		oa.setInterpolator(new AccelerateDecelerateInterpolator());
		oa.addListener(new OptButtonAnimatorListener(this));
		oa.start();
	}
	
	public void hideAdditionalInfo1(){
		additionalInfoView1.setVisibility(GONE);
	}

}
