/*
 * FrameLayout that records its size and half-size on every size change and its rectangle in screen
 * coordinates after every layout. It also creates a plain View kept in overlayView.
 * ContainerProvider lets another object hand out such a container.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class VideoContainerOverlay extends FrameLayout {

	 private View overlayView;
	 private int width;
	 private int height;
	 private int halfWidth;
	 private int halfHeight;

	 private Rect bounds;

	public VideoContainerOverlay(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoContainerOverlay(Context context) {
		this(context, null);
	}

	public VideoContainerOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;

		// Integer halves: a width of 1081 gives 540.
		this.halfWidth = width / 2;
		this.halfHeight = height / 2;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		this.bounds = getScreenRect(this);
	}

	private void init(){
		this.overlayView=new View(getContext());
	}

	/**
	 * Example: a view at screen point (0, 200) sized 1080x608 gives Rect(0, 200, 1080, 808).
	 */
	private Rect getScreenRect(View v) {
		int[] location = new int[2];
		 v.getLocationOnScreen(location);
		return new Rect(
				location[0], location[1],
				location[0] + v.getWidth(), location[1] + v.getHeight());
	}

	public interface ContainerProvider {
		VideoContainerOverlay getOverlayContainer();
	}

}
