/*
 * Header for the models list that inflates its own layout, fetches recommended models through
 * GirlsManager, and loads and blurs the image at imageUrl into its image view. Image loading asks
 * for a bitmap sized to the image view, so it needs layout to have run. A HeaderLayoutListener is
 * attached to that layout pass, and a HeaderClickListener to the go button.
 */
package com.brinedor.read.girls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brinedor.read.R;
import com.brinedor.read.Utils.blur.Blurry;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class GirlHeaderView extends RelativeLayout {
    public GirlHeaderView(Context context) {
        this(context, null);
    }

    public GirlHeaderView(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }

    /**
     * Every constructor ends here, so the views and the image options are set up once per
     * instance.
     */
    public GirlHeaderView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        initViews();
    }

    final void loadData() {
        GirlsManager.getInstance().fetchRecommendedModels(new HeaderModelListener(this));
    }

    final void loadImage() {
        ImageLoader.getInstance().loadImage(imageUrl,
                new ImageSize(imageView.getWidth(), imageView.getHeight()),
                options, new HeaderImageListener(this));
    }

    final void blurBackground() {
        // Blurs a capture of the image view with radius 20, sampling 2 and a translucent white
        // tint, and writes the result for imageUrl back into the same view.
        Blurry.with(getContext())
                .radius(20)
                .sampling(2)
                .color(Color.argb(75, 255, 255, 255))
                .capture(imageView)
                .into(imageUrl, imageView);
    }

    /**
     * These fields are package-private so other classes in this package can read and set them.
     */
    ImageView imageView;
    GirlInfo girl;
    String imageUrl;
    private DisplayImageOptions options;

    public void setData(GirlInfo girlInfo) {
        // This only stores the model; nothing is redrawn.
        girl = girlInfo;
    }

    public GirlInfo getData() {
        return girl;
    }

    @SuppressLint({"NewApi"})
    private void initViews() {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        inflate(getContext(), R.layout.header_girls, this);
        imageView = (ImageView) findViewById(R.id.image);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        findViewById(R.id.btn_go).setOnClickListener(new HeaderClickListener(this));
    }
}
