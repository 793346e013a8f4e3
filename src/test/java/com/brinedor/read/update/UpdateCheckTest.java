/*
 * Robolectric tests of the update prompt. startOnWifi makes the network look like connected Wi-Fi
 * and confirms the daily check is still due. It then starts the logged-in main screen and waits
 * for the AlertDialog offering 2.1.0, which the first two tests answer through its buttons. The
 * third test calls VersionCheckHandler directly with a server answer whose isUpdate is false; no
 * screen is involved.
 */
package com.brinedor.read.update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.StartApp;
import com.brinedor.read.common.Prefs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily update check on Wi-Fi, its dialog, and an answer without update. */
public class UpdateCheckTest extends AppTestBase {

    /**
     * Wi-Fi must be set before loggedInMain so the check started there sees it. The prefs
     * assertion makes sure no check is already recorded for today, so the dialog can appear.
     */
    private static AlertDialog startOnWifi() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Prefs.shouldCheckUpdate());
        StartApp.loggedInMain();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                // Both tests are needed: the latest dialog may be another kind or not shown yet,
                // and the cast below relies on this.
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("发现新版本：2.1.0"));
        return dialog;
    }

    @Test
    public void notNowRecordsTheDay() throws Exception {
        // The negative button records today. shouldCheckUpdate then turns false, so the prompt
        // does not come back that day.
        startOnWifi().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        StartApp.settle();
        assertFalse(Prefs.shouldCheckUpdate());
    }

    @Test
    public void updateDownloadsTheOfferedPackage() throws Exception {
        startOnWifi().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Takes the first id UpdateManager kept for its downloads. If the positive button queued
        // no download, next() throws and the test fails.
        long id = UpdateManager.downloadIds.iterator().next();
        assertEquals("http://readapi.example/download/read-2.1.0.apk", shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());
    }

    @Test
    public void noUpdateLeavesTheListenerUncalled() throws Exception {
        Answer called = new Answer();
        // A body with code 200 and data.isUpdate false. The handler must neither answer the
        // listener nor set hasUpdate.
        new VersionCheckHandler(UpdateManager.getInstance(), called).onSuccess(200, null, new JSONObject("{\"code\":200,\"data\":{\"isUpdate\":false}}"));
        assertNull(called.result);
        assertFalse(UpdateManager.getInstance().hasUpdate);
    }
}
