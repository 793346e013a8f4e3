/*
 * Screen that shows one constellation's fortune for a chosen range. onCreate wires the views and
 * listeners, reads the saved constellation and starts a today load. The listeners then work
 * directly on this activity's package-visible fields and its show and hide methods. The one
 * FortuneDataLoader holds a single callback at a time, and each listener swaps that callback
 * before it loads. The picker overlay is held in selectView only while it is on screen.
 */
package com.brinedor.read.constelltion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.view.DialogHelper;
import com.brinedor.read.view.RightPublishTextView;

public class ConstelltionMainActivity extends BaseGestureActivity{

	ConstelltionBasicView basicView;
	RightPublishTextView  contentView;
	ConstelltionDetailInfoView detailInfoView;
	LinearLayout todayInfoLayout;
	LinearLayout weekInfoLayout;
	private View backButton;
	private View selectButton;
	ConstelltionSelectView selectView;
	
	FortuneDataLoader fortuneLoader;
	ProgressBar waitBar;
	private ConstelltionSelectDateView dateView;
	/**
	 * Index of the chosen constellation. It is read from preferences with a default of 0 and
	 * updated by the picker listener.
	 */
	int selectedConstelltion;
	/**
	 * Current range key. It starts as today and is rewritten only when a result arrives through
	 * FortuneRequestListener, so it names the range last shown. The picker listener reloads with
	 * this value.
	 */
	String dateType = "today";
	private DialogHelper pendingRequest;
	TextView titleView;
	
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity,
				ConstelltionMainActivity.class));
		// Slides this screen in from the right while the caller holds still; onBackPressed plays
		// the reverse.
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setGestureEnabled(true);
		setContentView(R.layout.activity_constelltion_main);
		titleView = (TextView) findViewById(R.id.txt_title);
		basicView = (ConstelltionBasicView) findViewById(R.id.constelltion_basicview);
		contentView = (RightPublishTextView) findViewById(R.id.constelltion_content);
		detailInfoView = (ConstelltionDetailInfoView) findViewById(R.id.constelltion_detail_info);
		todayInfoLayout = (LinearLayout) findViewById(R.id.detail_info_today);
		weekInfoLayout = (LinearLayout) findViewById(R.id.detail_info_week);
		// Only the today panel is visible at start, matching the default today load below.
		weekInfoLayout.setVisibility(View.GONE);
		
		waitBar = (ProgressBar) findViewById(R.id.waitbar);
		
		
		dateView = (ConstelltionSelectDateView) findViewById(R.id.constelltion_date);
		dateView.setListener(new DateSelectListener(this));
		
		backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(new BackClickListener(this));
		
		selectButton = findViewById(R.id.btn_select_constelltion);
		selectButton.setOnClickListener(new SelectClickListener(this));
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/FZKTJT.ttf") ;

		contentView.setTypeface(font);
		
		selectedConstelltion = Prefs.getIntPref("select_constelltion", 0);
		
		basicView.setSelectedConstelltion(selectedConstelltion);
		// default
		fortuneLoader = new FortuneDataLoader();
		waitBar.setVisibility(View.VISIBLE);
		// FortuneCallback acts only on today results, which is what this first load with dateType
		// today produces.
		fortuneLoader.setCallback(new FortuneCallback(this));
		fortuneLoader.loadFortune(dateType, selectedConstelltion);
	}

	final void showTodayView() {
		// Clears the old text and shows the today panel with the spinner until a listener fills it
		// in.
		contentView.setText("");
		todayInfoLayout.setVisibility(View.VISIBLE);
		weekInfoLayout.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		waitBar.setVisibility(View.VISIBLE);
	}
	
	final void showWeekView() {
		// Unlike showTodayView, this leaves the visibility of contentView unchanged.
		contentView.setText("");
		todayInfoLayout.setVisibility(View.GONE);
		weekInfoLayout.setVisibility(View.VISIBLE);
		waitBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(pendingRequest != null) {
			pendingRequest.dismiss();
			pendingRequest = null;
		}
	}
	@Override
	public void onBackPressed() {
		
		// A back press first closes an open picker instead of leaving the screen.
		if(selectView != null) {
			hideSelectView();
		} else {
			setResult(Activity.RESULT_OK);
			super.onBackPressed();
			this.overridePendingTransition(R.anim.hold,
					R.anim.slide_out_right);
		}
	}
	final void showSelectView() {
		// The null check means repeated clicks add only one overlay, placed over the whole content
		// area.
		if(selectView == null) {
			ViewGroup container = (ViewGroup) findViewById(android.R.id.content);
			selectView = new ConstelltionSelectView(this, null);
			selectView.setListener(new ConstelltionSelectListener(this));
			container.addView(selectView);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.fragment_slide_left_enter);
			selectView.setAnimation(animation);
		}
	}
	
	final void hideSelectView() {
		if(selectView != null) {
			final ViewGroup container = (ViewGroup) findViewById(android.R.id.content);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.fragment_slide_right_exit);
			// selectView is removed and cleared only when the exit animation ends. Until then it
			// stays non-null, so onBackPressed still treats the picker as open and runs
			// hideSelectView again.
			animation.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					container.removeView(selectView);
					selectView = null;
				}
			});
			selectView.startAnimation(animation);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Maps one of the five date labels used by ConstelltionSelectDateView to its range key, for
	 * example 本周 gives week; any other string gives null.
	 */
	String toDateKey(String date) {
		return date.equals("今日")? "today" : (date.equals("明日")? "tomorrow" :
				(date.equals("本周")? "week" :(date.equals("本月")? "month" : (date.equals("今年")? "year" : null))));
	}
}
