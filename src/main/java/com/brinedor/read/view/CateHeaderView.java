/*
 * A category header that shows a background image beneath a three-column grid of category buttons.
 * setDataItems copies the items, rebuilds both child views and sizes them from the screen width
 * and the row count. selectItem marks one button as selected and loading and reports its model to
 * the OnCateSelectedListener. resetSelection and hideAllLoading walk every CateButton in the grid.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.read.Utils.BitmapLoader;
import com.brinedor.read.comment.Category;

import java.util.ArrayList;

public class CateHeaderView extends FrameLayout {

    ArrayList<Category> cateItems = new ArrayList<Category>();
    OnCateSelectedListener listener;
    private ImageView backgroundView;
    public GridLayout gridLayout;

    private Bitmap backgroundBitmap = null;

    public CateHeaderView(Context context) {
        super(context);
    }

    public void setDeletegate(OnCateSelectedListener delegate){
        this.listener = delegate;
    }

    public ArrayList<Category> getCateItems() {
        return null;
    }

    public ArrayList<CateButton> getAllCataButtons() {
        return null;
    }

    /**
     * Only loads the bitmap; it reaches the screen when setDataItems next builds the background
     * view, so call this first.
     */
    public void setBackgroudBitmapDrawable(int d) {

        backgroundBitmap = BitmapLoader.loadBitmap(getContext(), d);
    }

    public void recycleBackground(){

        // The image is detached before the bitmap is recycled so the view never draws a recycled
        // bitmap.
        if ( backgroundView != null && backgroundBitmap != null && !backgroundBitmap.isRecycled() ) {
            backgroundView.setImageBitmap(null);
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    public void setDataItems(ArrayList<Category> itemList){
        // A null list keeps the current items, but the views below are still rebuilt from them.
        if (itemList != null) {
            cateItems.clear();
        }

        if (itemList != null) {
            for ( int i = 0; i < itemList.size(); i++) {
                Category model = itemList.get(i);
                cateItems.add(model);
            }
        }

        int spacing = (int) TCommUtil.dip2px(getContext(), 5.0f);

        // Each tile is a quarter of the screen width wide and 0.45 of that high; the row count is
        // the number of items divided by three, rounded up.
        int itemWidth = (int) (TCommUtil.screenWidth(getContext()) / 4);
        int itemHeight = (int) (itemWidth * 0.45);
        int rowCount = (int) (Math.ceil((float) cateItems.size() / (float) 3.0));

        Log.v("CateHeaderView", "CateHeaderView rowCount :" + rowCount);

        removeAllViews();

        gridLayout = new GridLayout(getContext(), 3, spacing);
        gridLayout.setGridAdapter(new CateGridAdapter(CateHeaderView.this));

        // Example: 7 items give 3 rows; with a spacing of 10 and an itemWidth of 270, itemHeight
        // is 121 (121.5 truncated) and the height is 10*4 + 121*3 = 403, with one spacing above,
        // between and below the rows.
        int viewHeight = spacing * (rowCount + 1) + itemHeight * rowCount;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);

        gridLayout.setLayoutParams(params);

        AbsListView.LayoutParams bgParam = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);

        backgroundView = new ImageView(getContext());
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundView.setLayoutParams(bgParam);

        if ( backgroundBitmap != null ) {
            backgroundView.setImageBitmap(backgroundBitmap);
        }

        // Added first, the background is drawn under the grid, and both get the computed height.
        addView(backgroundView);
        addView(gridLayout);
    }

    public void resetSelection() {
        if (gridLayout != null) {
            int num = gridLayout.getChildCount();
            for (int i = 0; i < num; i++) {
                View child = gridLayout.getChildAt(i);
                if (child instanceof CateButton) {
                    CateButton button = (CateButton) child;
                    button.hideLoading();
                    button.setSelected(false);
                }
            }
        }
    }

    public void selectItem(int idx) {
        // The index must be valid for both the items and the grid's children; an out-of-range
        // index or a child that is not a CateButton does nothing.
        if (gridLayout != null && cateItems != null && idx >= 0 && idx < cateItems.size() && idx < gridLayout.getChildCount()) {
            View child = gridLayout.getChildAt(idx);
            if (child instanceof CateButton) {
                CateButton button = (CateButton) child;
                // All buttons are cleared first so that only this one stays selected and loading.
                resetSelection();
                button.setSelected(true);
                button.showLoading();

                // The listener is optional; without it the selection only changes what is shown.
                if (listener != null) {
                    Category model = button.getModel();
                    listener.onCateSelected(model);
                }
            }
        }
    }

    public void hideAllLoading() {
        if (gridLayout != null) {
            int num = gridLayout.getChildCount();
            for (int i = 0; i < num; i++) {
                View child = gridLayout.getChildAt(i);
                if (child instanceof CateButton) {
                    CateButton button = (CateButton) child;
                    if (button.isLoading()) {
                        button.hideLoading();
                    }
                }
            }
        }
    }

    public interface OnCateSelectedListener {
        void onCateSelected(Category model);
    }
}
