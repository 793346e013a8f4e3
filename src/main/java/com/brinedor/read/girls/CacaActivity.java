/*
 * Shows one model's photos full screen and is opened with a GirlInfo extra. The prev and next
 * buttons move index within 0..photoCount-1, reload the photo at that index sized to the image
 * view, and enable or disable themselves. Cancel and back both close with a slide-out that
 * reverses the entry animation. A CacaLayoutListener is attached to the image view's layout pass.
 */
package com.brinedor.read.girls;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;
import com.brinedor.read.Utils.blur.Blurry;
import com.brinedor.read.view.CacaImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class CacaActivity extends BaseGestureActivity implements View.OnClickListener {
    /**
     * Passes the model as a serializable extra and slides the new screen in from the right while
     * the caller holds still.
     */
    public static void open(FragmentActivity activity, GirlInfo girl) {
        Intent i = new Intent(activity, CacaActivity.class);
        i.putExtra("KEY_DATA_GIRL_MODE", girl);
        activity.startActivity(i);
        activity.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.hold);
    }

    CacaImageView imageView;
    private TextView preButton;
    private TextView nextButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_caca);
        if (getIntent() != null) {
            girl = (GirlInfo) getIntent().getSerializableExtra("KEY_DATA_GIRL_MODE");
            // Without a model there is nothing to show, so the activity closes before any view is
            // bound.
            if (girl == null) {
                finish();
                return;
            }
        }
        initOptions();
        bindViews();
    }

    private void initOptions() {
        // Photos are cached in memory and on disk and decoded as RGB_565, which uses half the
        // memory per pixel of ARGB_8888 but drops alpha.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    final void loadPhoto() {
        if (girl.photoCount != 0 || index < girl.photoCount) {
            final String url = girl.photos.get(index);
            // The target size is the view's current size, which stays zero until layout has run.
            ImageLoader.getInstance().loadImage(url,
                    new ImageSize(imageView.getWidth(), imageView.getHeight()),
                    options,
                    new CacaImageListener(this));
        }
    }

    private void updateButtons() {
        // For example, with 3 photos, index 0 disables prev, index 2 disables next, and index 1
        // enables both.
        preButton.setEnabled(index > 0);
        nextButton.setEnabled(index < girl.photoCount - 1);
    }

    private void bindViews() {
        sendBarrageButton = (TextView) findViewById(R.id.btn_send_barrage);
        sendBarrageButton.setOnClickListener(this);
        preButton = (TextView) findViewById(R.id.btn_pre);
        preButton.setOnClickListener(this);
        nextButton = (TextView) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        imageView = (CacaImageView) findViewById(R.id.image_view);
        // Global layout callbacks arrive once the image view has a measured size, which loadPhoto
        // needs.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                new CacaLayoutListener(this)
        );
        updateButtons();
    }

    void loadBlurCover(String url) {
        // Blurs a capture of the image view with a translucent white tint and sets the result as
        // the view's cover.
        final Bitmap mask = Blurry.with(this)
                .radius(25)
                .sampling(6)
                .color(Color.argb(78, 255, 255, 255))
                .async()
                .capture(imageView)
                .toBitmap(url);
        imageView.setCover(mask);
    }

    /**
     * Position of the shown photo; prevPhoto and nextPhoto keep it within 0..photoCount-1.
     */
    private int index = 0;
    private TextView sendBarrageButton;
    GirlInfo girl;
    private DisplayImageOptions options;

    private void sendBarrage() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides this screen out to the right, reversing the animation that open starts.
        overridePendingTransition(R.anim.hold,
                R.anim.slide_out_right);
    }

    private void prevPhoto() {
        if (index > 0) {
            index--;
        }
        loadPhoto();
        updateButtons();
    }

    private void nextPhoto() {
        if (index < girl.photoCount - 1) {
            index++;
        }
        loadPhoto();
        updateButtons();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_barrage:
                sendBarrage();
                break;
            case R.id.btn_pre:
                prevPhoto();
                break;
            case R.id.btn_next:
                nextPhoto();
                break;
            case R.id.btn_cancel:
                // Cancel goes through onBackPressed so the closing animation is applied as well.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the view's bitmap and the blur resources before the base teardown runs (no views
        // when onCreate finished early without a model).
        if (imageView != null) {
            imageView.recycleBitmap();
        }
        Blurry.release();
        super.onDestroy();
    }
}
