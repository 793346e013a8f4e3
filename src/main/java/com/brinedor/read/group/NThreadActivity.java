/*
 * Shows a thread screen for one of two fixed groups, chosen by an integer id passed through the
 * intent. start() packs the id under "key_grounp_id" and slides the screen in from the right.
 * onCreate reads the id back and builds a GroupModel through getGroup. It then either puts a
 * ThreadListFragment for that group into the content area under the group's title, or finishes at
 * once when the id is unknown. Back navigation plays the reverse slide.
 */
package com.brinedor.read.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;

public class NThreadActivity extends BaseGestureActivity {
	public static void start(Activity activity, int group_id) {
		Intent intent = new Intent(activity, NThreadActivity.class);
		intent.putExtra("key_grounp_id", group_id);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setGestureEnabled(true);
		setContentView(R.layout.activity_thread);

		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			// A missing extra reads as 0, which getGroup maps to null, so the activity finishes.
			int group_ID = bundle.getInt("key_grounp_id");

			GroupModel groupModel = getGroup(group_ID);

			if (groupModel != null)
				showThread(groupModel);
			else
				finish();
		} else
			finish();
	}

	private void showThread(GroupModel groupModel) {
		
		findViewById(R.id.btn_cancel).setOnClickListener(new BackClickListener(this));
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content, ThreadListFragment.newInstance(groupModel));
		transaction.commit();
		TextView title = (TextView) findViewById(R.id.txt_title);
		title.setText(groupModel.title);
	}

	/**
	 * Only ids 101 and 102 yield a model; any other id returns null. Both cases set the numeric
	 * and string id to the same value, e.g. 101 and "101".
	 */
	private GroupModel getGroup(int groupID) {
		GroupModel groupModel = new GroupModel(null);
		switch (groupID) {
			case 101:
				groupModel.groupID = groupID;
				groupModel.groupIDStr = Integer.toString(groupID);
				groupModel.title = "我的";
				break;
			

			case 102:
				groupModel.groupID = groupID;
				groupModel.groupIDStr = Integer.toString(groupID);
				groupModel.title = "收藏";
				break;

			default:
				groupModel = null;
				break;
		}
		return groupModel;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_right);

	}
}
