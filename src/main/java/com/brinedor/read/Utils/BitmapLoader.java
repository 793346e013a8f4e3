package com.brinedor.read.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapLoader {

    /**
     * JPEG bytes at quality 90, for upload.
     */
    public static byte[] encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static byte[] toByteArray(Bitmap bitmap) {
        return encodeBitmap(bitmap);
    }

    /**
     * Reads the size from boundsStream, then decodes dataStream (the same image) halved until it
     * fits maxWidth x maxHeight. Both streams are closed; null when the image does not decode.
     */
    public static Bitmap decodeBitmap(InputStream boundsStream, InputStream dataStream, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(boundsStream, null, options);
            int sampleSize = 1;
            while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeStream(dataStream, null, options);
        } finally {
            try {
                boundsStream.close();
                dataStream.close();
            } catch (Exception e) {
            }
        }
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap load(Context context, int resId) {
        return loadBitmap(context, resId);
    }
}
