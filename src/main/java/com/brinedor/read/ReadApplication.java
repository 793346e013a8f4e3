/*
 * Runs once per process at startup. It saves the application context, configures Flurry and
 * classifies the device by memory class. It then initializes Fresco, the image loader and location
 * tracking, and registers push. Other code reads the results through static fields and getters.
 * Any exception during this setup is printed and swallowed, so the remaining steps are skipped but
 * the process keeps running. The class also holds one cached bitmap, which is recycled whenever it
 * is replaced.
 */
package com.brinedor.read;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.flurry.android.FlurryAgent;
import com.brinedor.read.location.LocationManager;
import com.brinedor.read.message.XMMessageReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class ReadApplication extends Application {
    /**
     * Set in onCreate: low at a memory class of 32 MB or less, high at 64 MB or more. For a memory
     * class of 48, both flags stay false.
     */
    public static boolean lowMemoryDevice = false;
    public static boolean highMemoryDevice = false;
    public static boolean crashReportEnabled = false;
    /**
     * Per-app heap limit in megabytes, as reported by ActivityManager; it stays 0 until onCreate
     * runs.
     */
    public static int memoryClass = 0;
    public static boolean pushEnabled = true;
    public static boolean statsEnabled = true;

    /**
     * Stays null until onCreate stores it; initCaches reads it, so initCaches depends on onCreate
     * having run first.
     */
    private static Context appContext;

    private static XMMessageReceiver.XMMessageHandler xmMessageHandler = null;

    private Bitmap cachedBitmap;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            appContext = getApplicationContext();
            // set continue session timeout
            FlurryAgent.setContinueSessionMillis(90000L);
            FlurryAgent.setReportLocation(false);
            ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            memoryClass = activityManager.getMemoryClass();
            lowMemoryDevice = activityManager.getMemoryClass() <= 32;

            highMemoryDevice = activityManager.getMemoryClass() >= 64;
            // Makes Arrays.sort and Collections.sort use the legacy merge sort, which does not
            // throw when a comparator breaks its contract.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Fresco.initialize(this);
            initCaches();
            initPush();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPush() {
        boolean result = isMainProcess();
        // Application.onCreate runs in every process of the app, but push registration happens
        // only in the main one.
        if (result) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
        // The push logger and message handler are set up in every process, including the ones that
        // skip registration.
        Logger.setLogger(this, new MiPushLogger(this));
        // Because the handler is static, it is created at most once per process.
        if (xmMessageHandler == null) {
            xmMessageHandler = new XMMessageReceiver.XMMessageHandler(getApplicationContext());
        }
    }

    public static void initCaches() {
        initImageLoader(appContext);
        LocationManager.getInstance().startLocation();
    }

    /**
     * Once the shared loader is initialized, repeated calls change nothing.
     */
    public static void initImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();

        if (!imageLoader.isInited()) {
            // The memory cache is 10 MB (10485760 bytes). The disk cache is 30 MB (31457280 bytes)
            // or 1000 files. LIFO order loads the most recently requested images first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                    .memoryCacheSize(10485760)
                    .diskCacheSize(31457280)
                    .diskCacheFileCount(1000)
                    .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                    .build();
            // Initialize ImageLoader with configuration.
            imageLoader.init(config);
        }
    }

    /**
     * Both the pid and the process name must match, so a process named differently from the
     * package returns false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static XMMessageReceiver.XMMessageHandler getXmMessageHandler() {
        return xmMessageHandler;
    }

    public Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    /**
     * The previous bitmap is recycled before the new one is stored, so callers must stop using the
     * old bitmap.
     */
    public void setCachedBitmap(Bitmap cachedBitmap) {
        recycleCachedBitmap();
        this.cachedBitmap = cachedBitmap;
    }

    /**
     * Does nothing when the bitmap is null or already recycled. The field is cleared only after a
     * bitmap has actually been recycled.
     */
    public void recycleCachedBitmap() {
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            this.cachedBitmap = null;
        }
    }
}
