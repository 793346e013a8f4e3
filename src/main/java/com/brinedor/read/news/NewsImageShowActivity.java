/*
 * Shows a full-screen pager over image URLs passed in the intent, opening at a given index with a
 * current/total counter. onCreate binds the views and their listeners, then reads the intent,
 * which also sets the counter. It then builds one GalleryImage per URL for a UrlPagerAdapter and
 * jumps to the start index. The download button loads the currently shown URL through the
 * Universal Image Loader singleton with a NewsImageLoadingListener.
 */
package com.brinedor.read.news;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;
import com.brinedor.read.Utils.ImageOptions;
import com.brinedor.read.view.gallery.GalleryImage;
import com.brinedor.read.view.gallery.GalleryViewPager;
import com.brinedor.read.view.gallery.UrlPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewsImageShowActivity extends BaseGestureActivity {


    private GalleryViewPager pager;
    private UrlPagerAdapter pagerAdapter;
    TextView pageNumber;
    private ImageView downloadButton;
    ArrayList<String> imageUrls;
    private int initIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_imageshow);
        bindViews();
        // readIntent must run after bindViews because it writes to pageNumber, and before
        // setupPager, which reads imageUrls.
        readIntent();
        setupPager();
        pager.setCurrentItem(initIndex);

    }

    private void readIntent() {
        this.imageUrls = getIntent().getStringArrayListExtra("IMAGE_URLS");
        this.initIndex = getIntent().getIntExtra("IMAGE_INIT_INDEX", 0);
        // The counter is 1-based: index 2 of 5 URLs shows 3/5.
        pageNumber.setText(String.format("%d", initIndex + 1) + "/"
                + this.imageUrls.size());
    }

    private void bindViews() {
        pager = (GalleryViewPager) findViewById(R.id.image_pager);
        pageNumber = (TextView) findViewById(R.id.page_number);
        downloadButton = (ImageView) findViewById(R.id.btn_download);

        pager.setOnPageChangeListener(new NewsImagePageChangeListener(this));
        downloadButton.setOnClickListener(new NewsImageClickListener(this));
    }

    private void setupPager() {
        // With no URLs the pager gets no adapter, so the later setCurrentItem has no page to move
        // to.
        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }
        ArrayList<GalleryImage> images = new ArrayList<GalleryImage>();
        for (int i = 0; i < imageUrls.size(); i++) {
            GalleryImage image = new GalleryImage();
            image.setUrl(imageUrls.get(i));
            images.add(image);
        }
        pagerAdapter = new UrlPagerAdapter(this, images, ImageOptions.getDefaultOptions());
        pagerAdapter.setImageClickCallback(new ImageTouchFinishListener(this));
        pager.setAdapter(pagerAdapter);
    }

    final void downloadCurrentImage() {
        int currentIndex = this.pager.getCurrentItem();
        // The bounds check keeps get() in range, so an empty list or an out-of-range page does
        // nothing.
        if (this.imageUrls != null && this.imageUrls.size() > 0 && currentIndex >= 0 && currentIndex < this.imageUrls.size()) {
            String url = this.imageUrls.get(currentIndex);
            ImageLoader.getInstance().loadImage(url, new NewsImageLoadingListener(this));

        }
    }
}
