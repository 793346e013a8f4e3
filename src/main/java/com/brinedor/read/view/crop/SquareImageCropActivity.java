/*
 * onCreate decodes and crops once and keeps the bitmap in a field; if nothing could be decoded it
 * toasts and finishes straight away. OK stores that bitmap in ReadApplication before setResult, so
 * the caller can collect it when the result arrives. Cancel only finishes without setting a
 * result.
 */
package com.brinedor.read.view.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.brinedor.read.R;
import com.brinedor.read.ReadApplication;

import java.io.InputStream;

/**
 * Crops the largest centred square out of the image at the intent's data Uri, scaled down to at most
 * the MAX_WIDTH extra, and shows it; OK hands it to the caller through the application's cached
 * bitmap with RESULT_OK, cancel returns RESULT_CANCELED.
 */
public class SquareImageCropActivity extends Activity {

    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_crop);
        // A 960 px edge is the default when the caller passes no MAX_WIDTH.
        cropped = crop(getIntent().getIntExtra("MAX_WIDTH", 960));
        if (cropped == null) {
            Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.img_crop)).setImageBitmap(cropped);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ReadApplication) getApplication()).setCachedBitmap(cropped);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Any exception while opening or decoding the Uri is printed, and the method returns null, the
     * same as for a stream that decodes to no image.
     */
    private Bitmap crop(int maxWidth) {
        Bitmap source = null;
        try {
            InputStream in = getContentResolver().openInputStream(getIntent().getData());
            source = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (source == null) {
            return null;
        }
        // The side is the shorter edge. A 1200x800 image gives side 800, with the crop starting at
        // x = 200, y = 0.
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        // Scales down only: with maxWidth 960, an 800 px square is kept as is, while a 1500 px
        // square becomes 960x960.
        if (side > maxWidth) {
            square = Bitmap.createScaledBitmap(square, maxWidth, maxWidth, true);
        }
        return square;
    }
}
