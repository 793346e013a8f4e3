/*
 * Caches one launch advertisement image in the "userInfo" shared preferences as a Base64 JPEG
 * string. It keeps the image, its source URL and an expiry time in seconds under three keys.
 * isLaunchADvalid is the entry point: it checks the expiry, and when the image is missing it
 * starts a background download and reports false, so a later call can find the stored image.
 * clearLaunchAD resets all three keys.
 */
package com.brinedor.comlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FLaunchAD
{
    static String TAG;
    
    static {
        FLaunchAD.TAG = "FLanchAD";
    }
    
    /**
     * The result is true only when a non-zero expiry has not passed and a decodable image is
     * already stored.
     */
    public static Boolean isLaunchADvalid(final Context context) {
        Boolean value = false;
        final long launchADExpiredTime = getLaunchADExpiredTime(context);
        // Zero is both the stored default and the value clearLaunchAD writes, so it means no
        // advertisement is set.
        if (launchADExpiredTime == 0L) {
            value = false;
        }
        else {
            // The expiry is compared in seconds and counts as valid up to and including that
            // second: a current time of 1000 and an expiry of 1200 gives -200, which is valid.
            if (System.currentTimeMillis() / 1000L - launchADExpiredTime <= 0L) {
                value = true;
                if (getLaunchADImage(context) == null) {
                    final String launchADImageUrl = getLaunchADImageUrl(context);
                    value = false;
                    // The URL getter returns "" rather than null when the key is absent, so this
                    // branch is normally taken; setLaunchADImageWithUrl then ignores an empty URL.
                    if (launchADImageUrl != null) {
                        setLaunchADImageWithUrl(context, launchADImageUrl);
                        // The download runs asynchronously, so this call still reports false even
                        // when it later succeeds.
                        value = false;
                    }
                    else {
                        clearLaunchAD(context);
                        value = false;
                    }
                }
            }
            else {
                clearLaunchAD(context);
            }
        }
        return value;
    }
    
    public static void clearLaunchAD(final Context context) {
        setLaunchADExpiredTime(context, 0L);
        // Android treats putString with null as removing the key, so the getters then fall back to
        // their defaults.
        setLaunchADImage(context, null);
        setLaunchADImageUrl(context, null);
    }
    
    public static Bitmap getLaunchADImage(final Context context) {
        Bitmap decodeStream = null;
        final String string = context.getSharedPreferences("userInfo", 0).getString("LaunchADImage", "");
        decoding: {
            // An empty string is the getter's default and means no image has been stored.
            if (string != null && !string.equals("")) {
                try {
                    // Flag 0 is Base64.DEFAULT, which matches the encoding used when the image is
                    // saved.
                    final byte[] decode = Base64.decode(string.getBytes(), 0);
                    decodeStream = BitmapFactory.decodeStream(new ByteArrayInputStream(decode));
                    // Bytes that BitmapFactory cannot decode give null, and the method returns
                    // null in that case too.
                    if (decodeStream == null) {
                        break decoding;
                    }
                    return decodeStream;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            decodeStream = null;
        }
        return decodeStream;
    }
    
    public static long getLaunchADExpiredTime(final Context context) {
        return context.getSharedPreferences("userInfo", 0).getLong("LaunchADExpiredTime", 0L);
    }
    
    public static String getLaunchADImageUrl(final Context context) {
        return context.getSharedPreferences("userInfo", 0).getString("imageUrl", "");
    }
    
    public static void setLaunchADExpiredTime(final Context context, final long expiredTime) {
        // commit writes synchronously, and setLaunchADImage is also called from the download
        // thread.
        context.getSharedPreferences("userInfo", 0).edit().putLong("LaunchADExpiredTime", expiredTime).commit();
    }
    
    public static void setLaunchADImage(final Context context, final String image) {
        context.getSharedPreferences("userInfo", 0).edit().putString("LaunchADImage", image).commit();
    }
    
    public static void setLaunchADImageUrl(final Context context, final String url) {
        context.getSharedPreferences("userInfo", 0).edit().putString("imageUrl", url).commit();
    }
    
    public static void setLaunchADImageWithUrl(final Context context, final String url) {
        if (url != null && !url.equals("")) {
            // The URL is saved even without Wi-Fi, so a later validity check can retry the
            // download.
            setLaunchADImageUrl(context, url);
            // Only download the image while on Wi-Fi
            if (((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
                // The network request runs off the calling thread because Android rejects network
                // access on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputStream inputStream = null;
                            final HttpURLConnection httpURLConnection = (HttpURLConnection)new URL(url).openConnection();
                            httpURLConnection.setConnectTimeout(8000);
                            httpURLConnection.setRequestMethod("GET");
                            // Any status other than 200 leaves the stream null, so nothing is
                            // stored.
                            if (httpURLConnection.getResponseCode() == 200) {
                                inputStream = httpURLConnection.getInputStream();
                            }
                            if (inputStream != null) {
                                final Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
                                if (decodeStream != null) {
                                    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                    // The downloaded image is re-encoded as JPEG at quality 100
                                    // whatever its source format was.
                                    decodeStream.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                                    setLaunchADImage(context, new String(Base64.encode(byteArrayOutputStream.toByteArray(), 0)));
                                }
                            }
                        }
                        catch (Exception ex) {
                            // A failure leaves the preferences unchanged, so the image is still
                            // missing and the next check tries again.
                            ex.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }
}
