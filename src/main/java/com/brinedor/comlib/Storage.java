/*
 * Holds paths and status codes for saving pictures under the device's public Pictures directory.
 * getAvailableSpace returns either free bytes or a negative status code, and saveImage calls it
 * first, passing any negative code straight back to its caller. After a successful write,
 * saveImage asks the media scanner to index the new file.
 */
package com.brinedor.comlib;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class Storage
{
    private static final String TAG = "Storage";
    public static final long LOW_STORAGE_THRESHOLD = 50000000L;
    public static final long PICTURE_SIZE = 1500000L;
    public static final String PICTURE;
    public static final long PREPARING = -2L;
    public static final long SUCCESS = 0L;
    public static final String DIRECTORY;
    public static final long UNAVAILABLE = -1L;
    public static final long UNKNOWN_SIZE = -3L;
    
    static {
        // DIRECTORY is the same path, so every image subdirectory sits directly under the public
        // Pictures folder.
        PICTURE = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        DIRECTORY = Storage.PICTURE;
    }
    
    public static long getAvailableSpace(final String directoryName) {
        final String externalStorageState = Environment.getExternalStorageState();
        Log.d(TAG, "External storage state=" + externalStorageState);
        long space;
        // While the card is still being checked the result is PREPARING (-2), not UNAVAILABLE.
        if ("checking".equals(externalStorageState)) {
            space = -2L;
        }
        else {
            // Every state other than "checking" or "mounted" falls through to UNAVAILABLE (-1).
            space = -1L;
            if ("mounted".equals(externalStorageState)) {
                final File file = new File(Storage.DIRECTORY + "/" + directoryName);
                // The subdirectory is created here so the directory and writability checks below
                // test the real target folder.
                file.mkdirs();
                if (!file.isDirectory()) {
                    return space;
                }
                if (!file.canWrite()) {
                    return space;
                }
                try {
                    final StatFs statFs = new StatFs(Storage.DIRECTORY);
                    // The cast widens before multiplying, so large volumes do not overflow int:
                    // 1,000,000 blocks of 4096 bytes gives 4,096,000,000, which is past the int
                    // maximum.
                    return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
                }
                catch (Exception ex) {
                    Log.i(TAG, "Fail to access external storage", ex);
                    // UNKNOWN_SIZE (-3) means the volume was mounted but its size could not be
                    // read.
                    return -3L;
                }
            }
        }
        return space;
    }
    
    public static long saveImage(final Context context, final String directoryName, final String fileName, final byte[] data, final MediaScannerConnection.OnScanCompletedListener listener) {
        final long availableSpace = getAvailableSpace(directoryName);
        // Zero free bytes is not negative, so the write is still attempted.
        if (availableSpace < 0L) {
            return availableSpace;
        }
        // A directoryName of "Album" and a fileName of "photo" give DIRECTORY/Album/photo.jpg.
        final String path = Storage.DIRECTORY + '/' + directoryName + "/" + fileName + ".jpg";
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            fileOutputStream.write(data);
        }
        catch (Exception ex) {
            Log.e("Storage", "Failed to write image", ex);
            // A failed write returns before the media scan, so no listener callback happens.
            return -1L;
        }
        finally {
            try {
                fileOutputStream.close();
            }
            catch (Exception ex) {
            }
        }
        // The listener is called by the scanner once indexing finishes; the method returns SUCCESS
        // without waiting.
        MediaScannerConnection.scanFile(context, new String[] { path }, null, listener);
        return 0L;
    }
}
