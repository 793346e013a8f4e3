/*
 * Hosts ShoppingFragment as a gesture-enabled screen of its own. It is entered with a slide-in
 * from the right and left with the reverse slide. Both its cancel button and the back key go
 * through onBackPressed, so each exit plays the same closing transition.
 */
package com.brinedor.read.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;

public class GuangGuangActivity extends BaseGestureActivity {

	/**
	 * Requires a FragmentActivity caller because the transition override is applied to the caller
	 * right after the launch.
	 */
	public static void start(FragmentActivity context) {
		context.startActivity(new Intent(context, GuangGuangActivity.class));
		context.overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_channel);
		setGestureEnabled(true);
		initContent();
	}

	private void initContent() {

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(R.id.content, ShoppingFragment.newInstance());
		transaction.commit();

		// The cancel button reuses onBackPressed instead of calling finish, so the slide-out
		// override below also applies to it.
		findViewById(R.id.btn_cancel).setOnClickListener(new GuangGuangBackClickListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super.onBackPressed so that it replaces the transition of the finishing
		// activity.
		overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
	}

}
