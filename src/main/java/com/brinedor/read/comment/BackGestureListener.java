/*
 * Turns a fast, mostly horizontal, left-to-right fling into a back action on the owning activity.
 * Every other gesture callback declines by returning false. The thresholds are computed from the
 * screen size on each fling, so the same swipe counts the same way on different displays.
 */
package com.brinedor.read.comment;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.read.BaseGestureActivity;

public class BackGestureListener implements GestureDetector.OnGestureListener {

	BaseGestureActivity activity;
	
	public BackGestureListener(BaseGestureActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
        // A fling can arrive without both of its events. Without a start and an end point no
        // distance can be measured, so the fling is declined.
        if (e1 == null || e2 == null) {
            return false;
        }
        
        // Example: on a 1080 x 1920 screen the swipe must travel more than 108 px to the right and
        // drift less than 76 px vertically, since 1920 * 0.04 = 76.8 and the int cast truncates
        // it.
        final int FLING_MIN_DISTANCE_X = (int) (TCommUtil.screenWidth(activity) * 0.1f);
        final int FLING_MAX_DISTANCE_Y = (int) (TCommUtil.screenHeight(activity) * 0.04f);
        
        Log.v("BackGestureListener","BackGestureListener onFling distanX:"+(e2.getX() - e1.getX()));
        Log.v("BackGestureListener","BackGestureListener onFling distanY:"+(e2.getY() - e1.getY()));
        Log.v("BackGestureListener","BackGestureListener onFling velocityX:"+velocityX+"velocityY:"+velocityY);
        
        Log.v("BackGestureListener","BackGestureListener screen width:"+TCommUtil.screenWidth(activity));
        Log.v("BackGestureListener","BackGestureListener screen height:"+TCommUtil.screenHeight(activity));
        Log.v("BackGestureListener","BackGestureListener onFling FLING_MIN_DISTANCE_X:"+FLING_MIN_DISTANCE_X);
        Log.v("BackGestureListener","BackGestureListener onFling FLING_MAX_DISTANCE_Y:"+FLING_MAX_DISTANCE_Y);
        
        // All four tests must pass. The horizontal distance is signed, so a leftward swipe never
        // qualifies. Horizontal speed must also beat vertical speed, vertical drift must stay
        // small, and horizontal speed must exceed 600.
        if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE_X
        		&& Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(e2.getY() - e1.getY()) < FLING_MAX_DISTANCE_Y 
        		&& Math.abs(velocityX) > 600) {
        	Log.v("BackGestureListener","BackGestureListener onFling onBackPressed true");
        	activity.onBackPressed();
        	return true;
        }
		
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
