/*
 * Checks the single-page novel screen opened with a novel_url extra. It loads that URL, shows a
 * loading view and progress bar while the page loads, and on finish injects script whose call back
 * through the display bridge reveals the page. Links inside the page are not followed in place:
 * each starts a new NovelActivity with the link's URL, and the cancel button finishes the screen.
 */
package com.brinedor.read.novel;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls from the page script are simulated through NovelFragmentTest.display, since Robolectric's
 * WebView runs no script.
 */
public class NovelActivityTest extends AppTestBase {

    @Test
    public void showsThePageWithProgressOpensLinksOnTopAndCloses() throws Exception {
        String url = "http://m.sm.cn/novel/book/1.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelActivity.class).putExtra("novel_url", url);
        NovelActivity activity = Robolectric.buildActivity(NovelActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.root_view);
        assertEquals(url, web.getLastLoadedUrl());

        WebViewClient client = web.getWebViewClient();
        // Page events are driven by calling the WebView client directly; onPageStarted brings up
        // exactly one visible loading view and the progress bar.
        client.onPageStarted(activity.webView, url, null);
        assertEquals(1, NovelFragmentTest.loadingViews(root));
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        client.onPageFinished(activity.webView, url);
        // Finishing the page loads the script that calls window.display.webViewDisplay(), and only
        // that call makes the page visible and hides the loading views.
        assertTrue(web.getLastLoadedUrl().contains("window.display.webViewDisplay();"));
        NovelFragmentTest.display(web);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(0, NovelFragmentTest.loadingViews(root));

        // Returning true means the WebView does not navigate itself; the link goes to a new
        // NovelActivity as its novel_url.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "http://m.sm.cn/novel/book/2.html"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NovelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://m.sm.cn/novel/book/2.html", next.getStringExtra("novel_url"));

        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
