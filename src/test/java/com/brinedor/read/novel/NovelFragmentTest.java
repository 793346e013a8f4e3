/*
 * Checks the novel tab fragment, and provides the two helpers the novel screen's test shares. The
 * fragment loads a fixed home URL with its WebView invisible, counts as loading while the page
 * loads, injects script on finish and shows the WebView only when the page calls back through the
 * display bridge. Any other link opens a NovelActivity instead of navigating inside the tab.
 */
package com.brinedor.read.novel;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.view.LoadingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NovelFragmentTest extends AppTestBase {
    /**
     * The exact home URL the fragment must load first, query string included.
     */
    static final String HOME = "http://m.sm.cn/novel/?uc_param_str=dnntnwvepffrgibijbprsvpi&from=novel_wap";

    /** The page's script calling window.display.webViewDisplay() (Robolectric's WebView runs no script). */
    static void display(ShadowWebView web) throws Exception {
        // The bridge is the object registered under the name display; its webViewDisplay method is
        // called by reflection with access forced, since its class may not be reachable from here,
        // and the looper then runs 200 ms so the changes it posts take effect.
        Object bridge = web.getJavascriptInterface("display");
        Method m = bridge.getClass().getMethod("webViewDisplay");
        m.setAccessible(true);
        m.invoke(bridge);
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
    }

    /**
     * Counts direct children of root that are LoadingView and visible, so a loading view that is
     * present but hidden counts as 0.
     */
    static int loadingViews(ViewGroup root) {
        int n = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            n += root.getChildAt(i) instanceof LoadingView && root.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    @Test
    public void loadsTheNovelSiteShowsItWhenThePageSaysSoAndOpensOtherPagesApart() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NovelFragment fragment = NovelFragment.newInstance();
        // The fragment is added by hand and the transaction run at once, so its view and WebView
        // exist before the checks.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowWebView web = shadowOf(fragment.webView);
        ViewGroup root = (ViewGroup) fragment.getView();
        assertEquals(HOME, web.getLastLoadedUrl());
        // The WebView stays INVISIBLE, not merely behind a loader, until the page calls back.
        assertEquals(View.INVISIBLE, fragment.webView.getVisibility());

        WebViewClient client = web.getWebViewClient();
        client.onPageStarted(fragment.webView, HOME, null);
        assertEquals(1, loadingViews(root));
        client.onPageFinished(fragment.webView, HOME);
        // The injected load is a javascript: URL that calls window.display.webViewDisplay().
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(web.getLastLoadedUrl().contains("window.display.webViewDisplay();"));
        display(web);
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
        assertEquals(0, loadingViews(root));

        // Links from the home page open a separate NovelActivity with the link as novel_url.
        assertTrue(client.shouldOverrideUrlLoading(fragment.webView, "http://m.sm.cn/novel/book/1.html"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NovelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://m.sm.cn/novel/book/1.html", next.getStringExtra("novel_url"));
    }
}
