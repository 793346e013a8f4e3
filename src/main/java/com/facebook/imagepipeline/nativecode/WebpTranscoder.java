/*
 * Decides whether the platform decoder can handle each WebP variant, and exposes native
 * transcoding of WebP to JPEG or PNG. The static block loads the native library before any native
 * method can run. It then caches, once, whether extended WebP decodes on this device.
 */
package com.facebook.imagepipeline.nativecode;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;

import com.facebook.common.internal.DoNotStrip;
import com.facebook.common.internal.Preconditions;
import com.facebook.imageformat.ImageFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@DoNotStrip
public class WebpTranscoder
{
    private static final boolean a;
    
    static {
        ImagePipelineNativeLoader.load();
        a = a();
    }
    
    /**
     * Below API 17 extended WebP is treated as unsupported; above 17 it is assumed to work without
     * a probe.
     */
    private static boolean a() {
        boolean supported = true;
        if (Build.VERSION.SDK_INT < 17) {
            supported = false;
        }
        else {
            // On API 17 probe the platform decoder with a 1x1 extended WebP sample
            if (Build.VERSION.SDK_INT == 17) {
                final byte[] decode = Base64.decode("UklGRkoAAABXRUJQVlA4WAoAAAAQAAAAAAAAAAAAQUxQSAwAAAARBxAR/Q9ERP8DAABWUDggGAAAABQBAJ0BKgEAAQAAAP4AAA3AAP7mtQAAAA==", 0);
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the bounds are decoded, so no bitmap is allocated; success is recognised by
                // a reported size of exactly 1x1.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(decode, 0, decode.length, options);
                if (options.outHeight != 1 || options.outWidth != 1) {
                    supported = false;
                }
            }
        }
        return supported;
    }
    
    public static boolean isWebpNativelySupported(final ImageFormat imageFormat) {
        boolean supported = false;
        // Any format that is not WebP fails checkArgument and throws IllegalArgumentException.
        switch (imageFormat) {
            default: {
                Preconditions.checkArgument(false);
                break;
            }
            case WEBP_LOSSLESS:
            case WEBP_EXTENDED:
            case WEBP_EXTENDED_WITH_ALPHA: {
                supported = WebpTranscoder.a;
                break;
            }
            case WEBP_SIMPLE: {
                if (Build.VERSION.SDK_INT >= 14) {
                    supported = true;
                    break;
                }
                break;
            }
            // Animated WebP is always reported as unsupported.
            case WEBP_ANIMATED: {
                break;
            }
        }
        return supported;
    }
    
    public static void transcodeWebpToJpeg(final InputStream inputStream, final OutputStream outputStream, final int quality) throws IOException {
        // Null streams are rejected before the native call, and quality is passed on unchanged.
        nativeTranscodeWebpToJpeg(Preconditions.checkNotNull(inputStream), Preconditions.checkNotNull(outputStream), quality);
    }
    
    public static void transcodeWebpToPng(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        nativeTranscodeWebpToPng(Preconditions.checkNotNull(inputStream), Preconditions.checkNotNull(outputStream));
    }
    
    @DoNotStrip
    private static native void nativeTranscodeWebpToJpeg(final InputStream p0, final OutputStream p1, final int p2) throws IOException;
    
    @DoNotStrip
    private static native void nativeTranscodeWebpToPng(final InputStream p0, final OutputStream p1) throws IOException;
}
