/*
 * A category tile inflated from view_categrid_item that shows an icon loaded by Universal Image
 * Loader and a title over a white background, whose opacity marks selection. showLoading and
 * hideLoading swap a progress bar in for the icon and title, and isLoading reads that state back
 * from the progress bar's visibility.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.Utils.ColorUtils;
import com.brinedor.read.comment.Category;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CateButton extends FrameLayout {

    private TextView titleView;
    private ImageView iconView;
    private ProgressBar progressBar;
    private Category model;
    /**
     * The same white at 58 percent alpha when unselected and fully opaque when selected.
     */
    private int unselectedColor = ColorUtils.rgba(255, 255, 255, 0.58f);
    private int selectedColor = ColorUtils.rgba(255, 255, 255, 1.0f);

    private DisplayImageOptions imageOptions;

    public CateButton(Context context) {
        super(context);

        initViews();
        setSelected(false);
    }

    private void initViews() {

        LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_categrid_item, this, true);

        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Icons are cached in memory and on disk, and the image view is cleared before each load
        // so a reused tile does not keep showing its previous icon; empty or failed URIs show no
        // image.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(null)
                .showImageOnFail(null)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .build();
    }

    @Override
    public void setSelected(boolean selected) {
        setBackgroundColor((selected ? selectedColor : unselectedColor));
        // Fake bold changes the text width, so the title is asked to lay out again.
        titleView.getPaint().setFakeBoldText(selected);
        super.setSelected(true);
        titleView.requestLayout();
    }

    public void setButtonModel(Category category){
        this.model = category;
        // A null model or a null name keeps the previous title, and a null icon keeps the previous
        // icon on screen.
        if(this.model != null && this.model.cateName != null){
            titleView.setText(this.model.cateName);
        }
        if(this.model != null && this.model.cateIcon != null){
            ImageLoader.getInstance().displayImage(this.model.cateIcon, iconView, imageOptions, null, null);
        }
    }

    public Category getModel() {
        return this.model;
    }

    public boolean isLoading() {
        return progressBar.getVisibility() == VISIBLE ? true : false;
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        // INVISIBLE keeps the space of the icon and title, so the tile does not change size while
        // loading.
        iconView.setVisibility(INVISIBLE);
        titleView.setVisibility(INVISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(GONE);
        iconView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
    }
}
