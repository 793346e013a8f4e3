package com.brinedor.read.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.brinedor.read.R;
import com.brinedor.read.Styleables;

/**
 * RadioGroup that styles its children as joined segments. styleButton casts every child to Button
 * and the radio drawables to GradientDrawable.
 */
public class SegmentedGroup extends RadioGroup{

    /**
     * -1 as an ARGB int is opaque white. The one-argument constructor keeps this value.
     */
    private int checkedTextColor = -1;
    private Resources resources = getResources();
    private int tintColor = resources.getColor(R.color.radio_button_selected_color);
    private int strokeWidth = (int) getResources().getDimension(R.dimen.radio_button_stroke_border);
    private Float cornerRadius = getResources().getDimension(R.dimen.radio_button_conner_radius);

    /**
     * Finds the right radius and drawable depending on the children count and the orientation.
     */
    private CornerHelper cornerHelper;


    public SegmentedGroup(Context context) {

        super(context);
        // Built after any attributes are read, so it takes the final radius. The helper keeps that
        // radius afterwards.
        cornerHelper = new CornerHelper(cornerRadius);
    };


    public SegmentedGroup(Context context,AttributeSet attrs) {
        // get attributes
        super(context, attrs);
        readAttributes(attrs);
        cornerHelper = new CornerHelper(cornerRadius);
    }

    private void readAttributes(AttributeSet attrs) {
        // Styleable indices are 0 corner radius, 1 stroke width, 2 tint colour and 3 checked text
        // colour. Each falls back to its resource default.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, Styleables.SegmentedGroupStyleable.SegmentedGroup,0,0);
        try {
            strokeWidth = (int) a.getDimension(1, getResources().getDimension(R.dimen.radio_button_stroke_border));
            cornerRadius = a.getDimension(0, getResources().getDimension(R.dimen.radio_button_conner_radius));
            tintColor =  a.getColor(2, getResources().getColor(R.color.radio_button_selected_color));
            checkedTextColor = a.getColor(3, getResources().getColor(android.R.color.white));
        } finally {
            // The TypedArray must be recycled even if reading throws.
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Restyle already possibly existing children (from xml)
        refreshChildren();
    }


    public void setTintColor(int tintColor){
        this.tintColor = tintColor;
        refreshChildren();
    }

    /**
     * Call again after children change, since corners and margins depend on each child's position
     * and the count. Children added after inflation are not styled until then.
     */
    public void refreshChildren() {
        // Background is dependent on first or last element
        int count = super.getChildCount();
        for(int i=0; i < count; i++){
            View child = getChildAt(i);
            styleButton(child);
            // The last child keeps its params. Every other child gets a trailing margin of minus
            // the stroke width, so neighbouring borders overlap: 2 px strokes draw as one 2 px
            // line, not 4.
            if(i==count-1){ // Skip last
                break;
            }
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) child.getLayoutParams();
            // The new params keep only width, height and weight, so the child's other margins are
            // dropped.
            params = new RadioGroup.LayoutParams(params.width, params.height, params.weight);
            if(getOrientation()== LinearLayout.HORIZONTAL){
                params.setMargins(0, 0, -strokeWidth, 0);
            }else{
                params.setMargins(0, 0, 0, -strokeWidth);
            }
            child.setLayoutParams(params);
        }
    }





    @SuppressLint("NewApi")
    private void styleButton(View child) {
        int unselectedColor = tintColor;
        int selectedColor = checkedTextColor;

        int checkedResId = cornerHelper.getCheckedRes();
        int uncheckedResId = cornerHelper.getUncheckedRes();
        // The first matching state wins, so pressed text is grey whether checked or not. Otherwise
        // unchecked text takes the tint and checked text takes checkedTextColor.
        ColorStateList textColorStateList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_pressed, -android.R.attr.state_checked},
                new int[]{-android.R.attr.state_pressed, android.R.attr.state_checked}
        }, new int[] {
                Color.GRAY,
                unselectedColor,
                selectedColor
        });

        Button button = (Button)child;
        button.setTextColor(textColorStateList);

        // Mutated so recolouring does not affect other uses of the same resource. The checked
        // shape is filled with the tint; the unchecked one is only stroked.
        Drawable checked = resources.getDrawable(checkedResId).mutate();
        Drawable unchecked = resources.getDrawable(uncheckedResId).mutate();

        ((GradientDrawable)checked).setColor(tintColor);
        ((GradientDrawable)checked).setStroke(strokeWidth, tintColor);
        ((GradientDrawable)unchecked).setStroke(strokeWidth, tintColor);
        ((GradientDrawable)checked).setCornerRadii(cornerHelper.getCornerRadii(button));
        ((GradientDrawable)unchecked).setCornerRadii(cornerHelper.getCornerRadii(button));

        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{-android.R.attr.state_checked}, unchecked);
        selector.addState(new int[]{android.R.attr.state_checked}, checked);

            // setBackground exists only from API 16.
            if (Build.VERSION.SDK_INT >= 16) {
                button.setBackground(selector);
            } else {
                button.setBackgroundDrawable(selector);
            }
    }


    /**
     * Picks the eight corner radii for a child. They are four x/y pairs in the order top-left,
     * top-right, bottom-right, bottom-left, as GradientDrawable.setCornerRadii takes them.
     */
    private class CornerHelper {

        // path to resource : /drawable/radio_checked.xml
        private final int checkedDrawableRes = R.drawable.radio_checked;

        // path to resource : /drawable/radio_unchecked.xml
        private final int uncheckedDrawableRes = R.drawable.radio_unchecked;

        // the radius value about to be set
        private float cornerRadius;

        // minimal radius
        private final float minimalRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.1f,
                SegmentedGroup.this.getResources().getDisplayMetrics());

        // first item radii
        private final float[] firstItemRadii;

        // last item radii
        private final float[] lastItemRadii;

        // middle item radii
        private final float[] middleRadii;

        // single item radii
        private final float[] singleRadii;

        // first item on vertical orientation
        private final float[] firstItemVerticalRadii;

        // last item on vertical orientation
        private final float[] lastItemVerticalRadii;


        // holder of the currently used corner radii
        private float[] radii;

        // holder of the children count updated only when necessary
        private int childCount = -1;

        // the position (index) of the view within it's parent to prevent updates if nothing's changed
        private int childIndex = -1;

        /**
         * Horizontal first rounds the left corners and last the right. Vertical first rounds the
         * top and last the bottom. Middle children use minimalRadius everywhere, which is 0.1 dp
         * (0.2 px at density 2).
         */
        public CornerHelper(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            firstItemRadii = new float[] {
                    this.cornerRadius, this.cornerRadius,
                    minimalRadius, minimalRadius, minimalRadius,
                    minimalRadius, this.cornerRadius, this.cornerRadius };

            lastItemRadii = new float[] {
                    minimalRadius, minimalRadius,
                    this.cornerRadius, this.cornerRadius, this.cornerRadius,
                    this.cornerRadius, minimalRadius, minimalRadius };

            middleRadii = new float[]{
                    minimalRadius, minimalRadius,
                    minimalRadius, minimalRadius, minimalRadius,
                    minimalRadius, minimalRadius, minimalRadius
            };

            singleRadii = new float[]{
                    this.cornerRadius, this.cornerRadius,
                    this.cornerRadius, this.cornerRadius, this.cornerRadius,
                    this.cornerRadius, this.cornerRadius, this.cornerRadius
            };

            firstItemVerticalRadii = new float[] {
                    this.cornerRadius, this.cornerRadius,
                    this.cornerRadius, this.cornerRadius, minimalRadius,
                    minimalRadius, minimalRadius, minimalRadius };

            lastItemVerticalRadii = new float[] {
                    minimalRadius, minimalRadius,
                    minimalRadius, minimalRadius, this.cornerRadius,
                    this.cornerRadius, this.cornerRadius, this.cornerRadius };
        }

        private int childCount() {
            return SegmentedGroup.this.getChildCount();
        }

        private int indexOfChild(View view) {
            return SegmentedGroup.this.indexOfChild(view);
        }

        // updates the currently used radii array with the predefined values for the specified
        // view index and children count; it saves the new values to speed-up the work for views
        // with the same index and total children count
        private void updateRadii(int childCount, int childIndex) {
            // Cached by count and index only. styleButton asks twice per button, so the second
            // call reuses the result.
            if (this.childCount != childCount || this.childIndex != childIndex) {
                this.childCount = childCount;
                this.childIndex = childIndex;

                // A lone child is rounded on all four corners in either orientation.
                if (this.childCount == 1) {
                    radii = singleRadii;
                } else if (this.childIndex == 0) {
                    radii = SegmentedGroup.this.getOrientation() == LinearLayout.HORIZONTAL ?
                            firstItemRadii : firstItemVerticalRadii;
                } else if (this.childIndex == this.childCount - 1) {
                    radii = SegmentedGroup.this.getOrientation() == LinearLayout.HORIZONTAL ?
                            lastItemRadii : lastItemVerticalRadii;
                } else {
                    radii = middleRadii;
                }
            }
        }

        /**
         * Returns the resource of the checked state drawable
         */
        public int getCheckedRes() {
            return checkedDrawableRes;
        }

        /**
         * Returns the resource of the unchecked state drawable
         */
        public int getUncheckedRes() {
            return uncheckedDrawableRes;
        }

        /**
         * Returns the appropriate corner radii.
         *
         * @param view the view for which the corner radii are about to be applied
         */
        public float[] getCornerRadii(View view) {
            // Returns the shared cached array, not a copy.
            int childCount = this.childCount();

            int childIndex = this.indexOfChild(view);

            // update the radii to be ready to be applied
            this.updateRadii(childCount, childIndex);

            // NOTE: depending on the view's layout direction this could be inverted (right to left languages)
            return  radii;
        }
    }
}
