package com.facebook.imagepipeline.decoder;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.imageformat.GifFormatChecker;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.animated.factory.AnimatedImageFactory;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

import java.io.InputStream;

/**
 * Picks a decoding path per image format; static results come from the bitmap factory, animated
 * ones from the animated image factory.
 */
public class ImageDecoder {
    private final AnimatedImageFactory a;
    private final PlatformBitmapFactory b;
    
    public ImageDecoder(final AnimatedImageFactory animatedImageFactory, final PlatformBitmapFactory platformBitmapFactory) {
        super();
        this.a = animatedImageFactory;
        this.b = platformBitmapFactory;
    }
    
    /**
     * Throws IllegalArgumentException when the format is still UNKNOWN after the stream check.
     * Only JPEG uses length and qualityInfo; every format not listed becomes a single static
     * bitmap.
     */
    public CloseableImage a(final EncodedImage encodedImage, final int length, final QualityInfo qualityInfo, final ImageDecodeOptions imageDecodeOptions) {
        CloseableImage closeableImage;
        ImageFormat imageFormat = encodedImage.e();
        // Fall back to sniffing the stream when the format is not yet known
        if (imageFormat == null || imageFormat == ImageFormat.UNKNOWN) {
            imageFormat = ImageFormatChecker.b(encodedImage.d());
        }
        switch (imageFormat) {
            case UNKNOWN: {
                throw new IllegalArgumentException("unknown image format");
            }
            case JPEG: {
                closeableImage = this.a(encodedImage, length, qualityInfo);
                break;
            }
            case GIF: {
                closeableImage = this.a(encodedImage, imageDecodeOptions);
                break;
            }
            case WEBP_ANIMATED: {
                closeableImage = this.b(encodedImage, imageDecodeOptions);
                break;
            }
            default: {
                closeableImage = this.a(encodedImage);
                break;
            }
        }
        return closeableImage;
    }
    
    /**
     * Returns null when the encoded image has no stream. Depending on the stream check, the image
     * goes to the animated factory or is decoded as one static bitmap.
     */
    public CloseableImage a(final EncodedImage encodedImage, final ImageDecodeOptions imageDecodeOptions) {
        CloseableImage closeableImage = null;
        final InputStream inputStream = encodedImage.d();
        if (inputStream != null) {
            if (GifFormatChecker.a(inputStream)) {
                closeableImage = this.a.a(encodedImage, imageDecodeOptions);
            }
            else {
                closeableImage = this.a(encodedImage);
            }
        }
        return closeableImage;
    }
    
    /**
     * Uses a fixed quality info rather than one from the caller. The bitmap reference is closed on
     * every path, including when the constructor throws.
     */
    public CloseableStaticBitmap a(final EncodedImage encodedImage) {
        final CloseableReference<Bitmap> reference = this.b.a(encodedImage);
        try {
            return new CloseableStaticBitmap(reference, ImmutableQualityInfo.a, encodedImage.f());
        }
        finally {
            reference.close();
        }
    }
    
    /**
     * Same closing rule as the single-argument overload; length and qualityInfo pass through
     * unchanged.
     */
    public CloseableStaticBitmap a(final EncodedImage encodedImage, final int length, final QualityInfo qualityInfo) {
        final CloseableReference<Bitmap> reference = this.b.a(encodedImage, length);
        try {
            return new CloseableStaticBitmap(reference, qualityInfo, encodedImage.f());
        }
        finally {
            reference.close();
        }
    }
    
    public CloseableImage b(final EncodedImage encodedImage, final ImageDecodeOptions imageDecodeOptions) {
        return this.a.b(encodedImage, imageDecodeOptions);
    }
}
