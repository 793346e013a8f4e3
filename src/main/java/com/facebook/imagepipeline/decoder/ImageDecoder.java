/*
 * Turns an encoded image into a decoded, closeable image by choosing a decoder from its format.
 * When the format is missing or unknown, it is found by sniffing the stream. JPEGs go to the
 * platform bitmap factory together with a length and a caller-supplied quality. GIFs are checked
 * for animation first. Animated WebP goes to the animated image factory, and every other
 * recognised format is decoded as a static bitmap at full quality. The two factories passed to the
 * constructor are held for the object's lifetime and shared by all the decode paths.
 */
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

public class ImageDecoder {
    private final AnimatedImageFactory a;
    private final PlatformBitmapFactory b;
    
    public ImageDecoder(final AnimatedImageFactory animatedImageFactory, final PlatformBitmapFactory platformBitmapFactory) {
        super();
        this.a = animatedImageFactory;
        this.b = platformBitmapFactory;
    }
    
    public CloseableImage decodeImage(final EncodedImage encodedImage, final int length, final QualityInfo qualityInfo, final ImageDecodeOptions imageDecodeOptions) {
        CloseableImage closeableImage;
        ImageFormat imageFormat = encodedImage.getImageFormat();
        // Fall back to sniffing the stream when the format is not yet known
        if (imageFormat == null || imageFormat == ImageFormat.UNKNOWN) {
            // Sniffing reads from the image's input stream; the wrapping helper turns an
            // IOException into an unchecked exception.
            imageFormat = ImageFormatChecker.getImageFormat_WrapIOException(encodedImage.getInputStream());
        }
        switch (imageFormat) {
            case UNKNOWN: {
                // Data that cannot be identified throws instead of returning null.
                throw new IllegalArgumentException("unknown image format");
            }
            case JPEG: {
                // The caller's length and QualityInfo are passed through, so JPEG results carry
                // that quality instead of full quality.
                closeableImage = this.decodeJpeg(encodedImage, length, qualityInfo);
                break;
            }
            case GIF: {
                closeableImage = this.decodeGif(encodedImage, imageDecodeOptions);
                break;
            }
            case WEBP_ANIMATED: {
                closeableImage = this.decodeAnimatedWebp(encodedImage, imageDecodeOptions);
                break;
            }
            // Every format not listed above, including the static WebP variants, goes to the
            // platform decoder.
            default: {
                closeableImage = this.decodeStaticImage(encodedImage);
                break;
            }
        }
        return closeableImage;
    }
    
    public CloseableImage decodeGif(final EncodedImage encodedImage, final ImageDecodeOptions imageDecodeOptions) {
        CloseableImage closeableImage = null;
        final InputStream inputStream = encodedImage.getInputStream();
        // With no input stream the method returns null and does not attempt a decode.
        if (inputStream != null) {
            if (GifFormatChecker.isAnimated(inputStream)) {
                closeableImage = this.a.decodeGif(encodedImage, imageDecodeOptions);
            }
            else {
                // A GIF with a single frame is decoded as an ordinary static bitmap.
                closeableImage = this.decodeStaticImage(encodedImage);
            }
        }
        return closeableImage;
    }
    
    public CloseableStaticBitmap decodeStaticImage(final EncodedImage encodedImage) {
        final CloseableReference<Bitmap> reference = this.b.decodeFromEncodedImage(encodedImage);
        try {
            // Static images are always tagged with full quality, whatever quality the caller has.
            return new CloseableStaticBitmap(reference, ImmutableQualityInfo.FULL_QUALITY, encodedImage.getRotationAngle());
        }
        finally {
            // The finally block closes this method's reference on both success and exception, so
            // no reference obtained here stays open after the call.
            reference.close();
        }
    }
    
    public CloseableStaticBitmap decodeJpeg(final EncodedImage encodedImage, final int length, final QualityInfo qualityInfo) {
        final CloseableReference<Bitmap> reference = this.b.decodeJPEGFromEncodedImage(encodedImage, length);
        try {
            return new CloseableStaticBitmap(reference, qualityInfo, encodedImage.getRotationAngle());
        }
        finally {
            reference.close();
        }
    }
    
    public CloseableImage decodeAnimatedWebp(final EncodedImage encodedImage, final ImageDecodeOptions imageDecodeOptions) {
        return this.a.decodeWebP(encodedImage, imageDecodeOptions);
    }
}
