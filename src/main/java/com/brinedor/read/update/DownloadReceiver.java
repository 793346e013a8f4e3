/*
 * Reacts to a finished system download that this app queued and, when the finished file is an APK
 * with this app's package name and the same signatures as the installed app, opens the platform
 * installer on it. UpdateManager adds each queued id to its shared downloadIds set, and ids not in
 * that set are ignored, so downloads queued by anything else never lead to a prompt.
 */
package com.brinedor.read.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;

class DownloadReceiver extends BroadcastReceiver {
    final UpdateManager owner;

    DownloadReceiver(UpdateManager s) {
        owner = s;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // A broadcast without the extra yields -1, which goes on only if that value is in the set.
        if (!UpdateManager.downloadIds.contains(downloadId))
            return;

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = dm.query(query);
        // The finally block closes the cursor even when reading the row or starting the installer
        // throws.
        try {
            if (c.moveToFirst()) {
                String path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                // The local file name can be null, for example when the download has no file on
                // the device.
                if (path != null && path.endsWith(".apk") && matchesInstalledPackage(context, path)) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context here is the receiver's
                    // context, not an activity.
                    Intent promptInstall = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive")
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(promptInstall);
                }
            }
        } finally {
            c.close();
        }
    }

    /**
     * Returns true only when the archive parses, carries signatures and has this app's package
     * name, and its signature array equals the installed one element by element in order; a parse
     * failure or a missing installed package gives false.
     */
    private static boolean matchesInstalledPackage(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
