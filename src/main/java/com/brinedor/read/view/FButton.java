/*
 * Draws a rounded button with a solid shadow strip beneath it and simulates a press by moving the
 * face down over the shadow. Colors, shadow height and corner radius come from resource defaults,
 * then XML attributes, then setters. Every setter calls refreshDrawables, which rebuilds the two
 * LayerDrawables and the padding. The resting look is held in pressedDrawable and the pressed look
 * in normalDrawable. onTouch swaps them and shifts the padding by shadowHeight so the text moves
 * with the face, and it returns false so normal click handling still runs.
 */
package com.brinedor.read.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.brinedor.read.R;
import com.brinedor.read.styles.SegmentedGroupStyleable;

public class FButton extends Button implements View.OnTouchListener {

	private boolean shadowEnabled = true;
	private int buttonColor;
	private int shadowColor;
	private int shadowHeight;
	private int cornerRadius;

	private Drawable normalDrawable;
	private Drawable pressedDrawable;
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;
	
    /**
     * Set once a shadow color comes from XML or setShadowColor. It stops refreshDrawables from
     * deriving the shadow from buttonColor.
     */
    boolean customShadow = false;

	public FButton(Context context) {
		super(context);
		initDefaults();
		setOnTouchListener(this);
	}

	public FButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDefaults();
		readAttributes(context, attrs);

		setOnTouchListener(this);
	}

	public FButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initDefaults();
		readAttributes(context, attrs);
		setOnTouchListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Drawables are built after inflation so they pick up the XML values read in the
		// constructor.
		refreshDrawables();
	}


	/** touch listener for drawing background based on events. */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// Pressed: the face is drawn where the shadow was, and the bottom padding loses
			// shadowHeight. With a 4 px shadow, for example, the text drops 4 px.
			applyBackground(normalDrawable);
			setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight,
					paddingBottom);
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_UP: {
			// Release, cancel and outside all restore the raised drawable and the padding
			// refreshDrawables sets.
			applyBackground(pressedDrawable);
			setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight,
					paddingBottom + shadowHeight);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Restore the raised look when the touch moved away from the view

			Rect r = new Rect(); // coordinates of the view
			v.getLocalVisibleRect(r);
			// The touch counts as gone only if the point shifted 3 shadow heights down and the
			// point shifted 3 up both miss the visible rect. A 4 px shadow gives 12 px of
			// tolerance each way.
			if (!r.contains((int) event.getX(),
					(int) event.getY() + shadowHeight * 3)
					&& !r.contains((int) event.getX(),
							(int) event.getY() - shadowHeight * 3)) {
				applyBackground(pressedDrawable);
				setPadding(paddingLeft, paddingTop + shadowHeight,
						paddingRight, paddingBottom + shadowHeight);
			}
			break;
		}
		}
		// Returning false lets Button still handle the event for clicks and its own press state.
		return false;
	}

	private void initDefaults() {
		shadowEnabled = true;
		Resources resources = getResources();
		// Without resources, the fields keep Java defaults: no color, zero height and zero radius.
		if (resources != null) {
			buttonColor = resources.getColor(R.color.fbutton_default_color);
			shadowColor = resources
					.getColor(R.color.fbutton_default_shadow_color);
			shadowHeight = resources
					.getDimensionPixelSize(R.dimen.fbutton_default_shadow_height);
			cornerRadius = resources
					.getDimensionPixelSize(R.dimen.fbutton_default_conner_radius);
		}
	}

	private void readAttributes(Context context, AttributeSet attributeSet) {
		TypedArray attr = context.obtainStyledAttributes(attributeSet,
				SegmentedGroupStyleable.FButton);
		if (attr != null) {
			for (int i = 0; i < attr.getIndexCount(); i++) {
				int index = attr.getIndex(i);
				// Indices 0 to 4 are read as shadow enabled, button color, shadow color, shadow
				// height and corner radius.
				if (index == 0) {
					shadowEnabled = attr
							.getBoolean(
									index,
									true);
				} else if (index == 1) {
					buttonColor = attr
							.getColor(
									index,
									R.color.fbutton_default_color);
				} else if (index == 2) {
					shadowColor = attr
							.getColor(
									index,
									R.color.fbutton_default_shadow_color);
					// An explicit shadow color stops the shadow from being derived.
					customShadow = true;
				} else if (index == 3) {
					shadowHeight = attr
							.getDimensionPixelSize(
									index,
									R.dimen.fbutton_default_shadow_height);
				} else if (index == 4) {
					cornerRadius = attr
							.getDimensionPixelSize(
									index,
									R.dimen.fbutton_default_conner_radius);
				}
			}
			attr.recycle();
		} else {
			return;
		}

		// The XML padding is kept as the base that shadowHeight is added to. Otherwise
		// refreshDrawables' setPadding would replace it. The single-argument constructor leaves it
		// at 0.
		attr = context.obtainStyledAttributes(attributeSet, new int[] {
				android.R.attr.paddingLeft, android.R.attr.paddingRight });
		if (attr != null) {
			paddingLeft = attr.getDimensionPixelSize(0, 0);
			paddingRight = attr.getDimensionPixelSize(1, 0);
			attr.recycle();
		} else {
			return;
		}

		attr = context.obtainStyledAttributes(attributeSet, new int[] {
				android.R.attr.paddingTop, android.R.attr.paddingBottom });
		if (attr != null) {
			paddingTop = attr.getDimensionPixelSize(0, 0);
			paddingBottom = attr.getDimensionPixelSize(1, 0);
			attr.recycle();
		} else {
			return;
		}
	}

	public void refreshDrawables() {
		int alpha = Color.alpha(buttonColor);
		float[] hsv = new float[3];
		Color.colorToHSV(buttonColor, hsv); 
		// The derived shadow keeps the same hue and alpha with the value scaled by 0.8, so a value
		// of 1.0 becomes 0.8.
		hsv[2] *= 0.8f; // value component
		if(!customShadow)
			shadowColor = Color.HSVToColor(alpha, hsv);

		if (isEnabled()) {
			if (shadowEnabled) {
				normalDrawable = createButtonDrawable(cornerRadius, 0,
						buttonColor);
				pressedDrawable = createButtonDrawable(cornerRadius,
						buttonColor, shadowColor);
			} else {
				// Turning the shadow off also sets shadowHeight to zero, which removes both layer
				// insets and the extra padding.
				shadowHeight = 0;
				normalDrawable = createButtonDrawable(cornerRadius,
						shadowColor, 0);
				pressedDrawable = createButtonDrawable(cornerRadius,
						buttonColor, 0);
			}
		} else {
			// hsv is recomputed because its value was already scaled above. A disabled button uses
			// one flat color, at a quarter of the saturation, for both states and overwrites
			// shadowColor.
			Color.colorToHSV(buttonColor, hsv); 
			hsv[1] *= 0.25f; // saturation component
		    shadowColor = Color.HSVToColor(alpha, hsv);

			normalDrawable = createButtonDrawable(cornerRadius, shadowColor, 0);
			pressedDrawable = createButtonDrawable(cornerRadius, shadowColor, 0);
		}

		// The raised look is the resting state.
		applyBackground(pressedDrawable);

		setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight,
				paddingBottom + shadowHeight);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation")
	private void applyBackground(Drawable drawable) {
		// setBackground exists from Jelly Bean on, and older releases need setBackgroundDrawable.
		// A null drawable is ignored.
		if (drawable != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				setBackground(drawable);
			else
				setBackgroundDrawable(drawable);
		}
	}

	private LayerDrawable createButtonDrawable(int conner, int backgroundColor,
			int shadowColor) {
		// Layer 0 is the shadow-colored base, and layer 1 is the face, inset from the bottom by
		// shadowHeight. With the shadow on and a face color, the base fills the bounds and leaves
		// a shadowHeight strip below the face. Otherwise the base is inset from the top, so a
		// transparent face (color 0) shows only the base, shifted down by shadowHeight.
		float o[] = { conner, conner, conner, conner, conner, conner, conner,
				conner };
		ShapeDrawable shapeDrawableShadow = new ShapeDrawable(
				new RoundRectShape(o, null, null));
		shapeDrawableShadow.getPaint().setColor(backgroundColor);
		ShapeDrawable shapeDrawableBottom = new ShapeDrawable(
				new RoundRectShape(o, null, null));
		shapeDrawableBottom.getPaint().setColor(shadowColor);
		Drawable[] drawArray = { shapeDrawableBottom, shapeDrawableShadow };
		LayerDrawable layerDrawable = new LayerDrawable(drawArray);
		if (shadowEnabled && backgroundColor != 0) {
			layerDrawable.setLayerInset(0, 0, 0, 0, 0);
		} else {
			layerDrawable.setLayerInset(0, 0, shadowHeight, 0, 0);
		}
		layerDrawable.setLayerInset(1, 0, 0, 0, shadowHeight);
		return layerDrawable;
	}

	/**
     * Sets the button shadow enabled or disabled
     * @param shadowEnabled 
     */
	public void setShadowEnabled(boolean shadowEnabled) {
		this.shadowEnabled = shadowEnabled;
		if (!shadowEnabled) setShadowHeight(0); // Calls refreshDrawables
		else if (shadowHeight == 0) shadowHeight = getResources()
				.getDimensionPixelSize(R.dimen.fbutton_default_shadow_height);
		refreshDrawables();
	}

	/**
     * Sets the button color
     * @param buttonColor 
     */
	public void setButtonColor(int buttonColor) {
		this.buttonColor = buttonColor;
		refreshDrawables();
	}

	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
    	// From here on, changing the button color no longer changes the shadow.
    	customShadow = true;
		refreshDrawables();
	}

	public void setShadowHeight(int shadowHeight) {
		this.shadowHeight = shadowHeight;
		refreshDrawables();
	}

	public void setCornerRadius(int cornerRadius) {
		this.cornerRadius = cornerRadius;
		refreshDrawables();
	}
    /**
     * Calls Button's setEnabled and reconfigures view for enabled and
     * disabled states
     * @param enabled
     */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Redraws so the flat disabled look or the normal look matches the new state.
		refreshDrawables();
	}
	
	/**
     * Gets the button color
     * @return the button color
     */
	public int getButtonColor() {
		return buttonColor;
	}
    /**
     * Gets the button shadow color
     * @return the button shadow color
     */
	@Override
	public int getShadowColor() {
		return shadowColor;
	}
    /**
     * Gets the button shadow height
     * @return the button shadow height
     */
	public int getShadowHeight() {
		return shadowHeight;
	}
    /**
     * Gets the button corner radius
     * @return the button corner radius
     */
	public int getCornerRadius() {
		return cornerRadius;
	}

}
