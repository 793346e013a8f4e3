/*
 * Holds the app-wide update state. checkVersion asks the server whether a newer version exists,
 * and VersionCheckHandler fills in hasUpdate, downloadUrl, desc and version. Starting an update
 * registers DownloadReceiver on the application context and queues the APK with the system
 * DownloadManager, recording its id in downloadIds, which the receiver checks to pick out its own
 * downloads. removeDownloads cancels these downloads and forgets their ids.
 */
package com.brinedor.read.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import com.brinedor.read.Utils.HttpRequester;
import com.brinedor.read.Utils.ImageUtils;
import com.brinedor.read.comment.Callbacks;
import com.brinedor.read.comment.UserManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UpdateManager {

    private static UpdateManager instance = null;
    /**
     * Static and shared with DownloadReceiver; ids stay here until removeDownloads clears them.
     */
    static final Set<Long> downloadIds = new HashSet<>();
    public String currentVersion;
    private boolean receiverRegistered;

    boolean hasUpdate = false;
    public String downloadUrl;
    public String desc;
    public String version;
    private final BroadcastReceiver downloadReceiver = new DownloadReceiver(this);

    private UpdateManager() {
        currentVersion = ImageUtils.getVersionName();
    }

    /**
     * Lazily creates the single instance with double-checked locking; the current version name is
     * read once, in the constructor.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    public void checkVersion(Callbacks.BoolCallback listener) {
        String url = String.format("%s/v1/publics/matchVersion",
                "http://readapi.example");

        HttpRequester.getInstance().request(url, new VersionCheckHandler(this, listener));
    }

    public void removeDownloads(Context context) {
        DownloadManager dm = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // Removing through the iterator avoids a ConcurrentModificationException while the set is
        // walked; DownloadManager.remove cancels each download or deletes its file.
        Iterator<Long> it = downloadIds.iterator();
        while (it.hasNext()) {
            long id = it.next();
            dm.remove(id);
            it.remove();
        }
    }

    /**
     * Needs downloadUrl set by a successful check, since the request URI is parsed from it. The
     * title joins a fixed name, " v" and the version, so version 2.1 gives the name followed by
     * v2.1.
     */
    public long enqueueDownload(Context context) {
        DownloadManager dm = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request req = new DownloadManager.Request(uri);
        req.setTitle("微看" + " v" + version);
        long id = dm.enqueue(req);
        downloadIds.add(id);
        return id;
    }

    public void registerDownloadReceiver(Context context) {
        receiverRegistered = true;
        // Registered on the application context so the receiver is not tied to the activity that
        // started the update.
        context.getApplicationContext().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void unregisterDownloadReceiver(Context context) {
        if (receiverRegistered) {
            // An exception from unregistering, such as for a receiver that is already gone, is
            // printed and swallowed, and the flag is cleared either way.
            try {
                context.getApplicationContext().unregisterReceiver(downloadReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiverRegistered = false;
        }
    }
}
