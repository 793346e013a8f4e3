/*
 * Shows one web page in a WebView that stays hidden until the page has been trimmed. The address
 * comes from the "novel_url" extra set by start. While a page loads, the WebViewClient shows the
 * loading animation and progress bar; when loading finishes, it injects a script that removes
 * header and footer elements and then calls the "display" bridge. The bridge posts the shared
 * showPageRunnable, which reveals the WebView and clears the loading state. Every link opens in a
 * new NovelActivity instead of navigating here, and onDestroy strips the WebView and destroys it
 * after a delay.
 */
package com.brinedor.read.novel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.brinedor.read.R;
import com.brinedor.read.view.LoadingView;

public class NovelActivity extends FragmentActivity {

    /**
     * Read by ShowPageRunnable and DestroyWebViewRunnable, which hold only the activity.
     */
    WebView webView;

    /**
     * Address to load, taken from the intent extra; it stays null without the extra, and then
     * nothing is loaded.
     */
    private String novelUrl;

    /**
     * Null after hideLoading; showLoading then builds and adds a fresh one.
     */
    private LoadingView loadingView;

    private ViewGroup rootView;

    ProgressBar progressBar;

    /**
     * One shared instance, so onDestroy can remove any reveal the bridge has posted but not yet
     * run.
     */
    private Runnable showPageRunnable = new ShowPageRunnable(this);

    private class NovelChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            Log.v("NovelActivity", "NovelActivity MyWebViewClient onProgressChanged newProgress: " + newProgress);
        }
    }

    /**
     * Stores the URL under the key that onCreate reads, and plays a slide-in from the right while
     * the calling activity holds still.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, NovelActivity.class);
        intent.putExtra("novel_url", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
    }

    private class NovelWebViewClient extends WebViewClient {

        /**
         * Returning true after starting a new NovelActivity means this WebView never follows a
         * link; each click stacks another activity on top.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            NovelActivity.start(NovelActivity.this, url);
            return true;
        }

        /**
         * Every page start shows the loading animation and progress bar, and they stay up until
         * the bridge's reveal runs.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            showLoading();

            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Built as a javascript: URL so that loadUrl runs it inside the loaded page. It relies
            // on the page defining $; if the script throws before its last call, the bridge is
            // never reached and the WebView stays hidden.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("javascript:");

            stringBuilder.append("$(\"header\").remove();$(\"footer\").remove();$(\".scheader\").remove();$(\".m-head\").remove();$(\".scdirectory\").remove();" +
                    "window.display.webViewDisplay();");


            view.loadUrl(stringBuilder.toString());

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features can only be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_novel);

        if(getIntent() != null) {
            novelUrl = getIntent().getStringExtra("novel_url");
        }

        // novelUrl has to be read first, because setupWebView loads it.
        initViews();
    }

    private void initViews() {
        rootView = (ViewGroup) findViewById(R.id.root_view);

        loadingView = new LoadingView(this);
        // Added at creation, so the loading animation covers the page from the start.
        rootView.addView(loadingView);

        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        findViewById(R.id.btn_cancel).setOnClickListener(new BackClickListener(this));

        setupWebView();
    }

    private void setupWebView() {

        // JavaScript must be on for the injected cleanup script and the bridge; the WebView is
        // also made invisible here before any page loads.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);// 设置WebView是否使用宽视口。
        settings.setLoadWithOverviewMode(true);// 设置WebView是否使用预览模式加载界面。

        settings.setSupportZoom(true);// 是否可以缩放，默认true

        settings.setBuiltInZoomControls(true);// 是否显示缩放按钮，默认false

        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置JS可以直接打开窗口，默认为false
        settings.setAllowFileAccess(false);// 设置不可访问文件
        settings.setGeolocationEnabled(true);//开启地理定位，默认为true
        settings.setGeolocationDatabasePath("/data/data/com.brinedor.read/databases/");// 设置数据库路径
        settings.setDatabaseEnabled(true);// 开启 database storage API 功能
        settings.setDomStorageEnabled(true);// 使用localStorage则必须打开 开启DOM storage API
        // 功能

        webView.setVisibility(View.INVISIBLE);

        webView.setWebChromeClient(new NovelChromeClient());

        webView.setWebViewClient(new NovelWebViewClient());

        // The name must match window.display in the script injected when a page finishes.
        webView.addJavascriptInterface(new DisplayBridge(), "display");

        // Loading comes last, after the clients and bridge are attached, so the first page start
        // and finish reach them.
        if(novelUrl != null) {
            webView.loadUrl(novelUrl);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Set after super so the transition applies to the activity's exit.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        try {
            // The clients are detached and blank content is loaded so that callbacks and the
            // bridge stop driving this activity; the actual destroy waits for the zoom controls
            // timeout.
            if (webView != null) {

                webView.getSettings().setBuiltInZoomControls(true);
                webView.loadData("<a></a>", "text/html", "utf-8");
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.removeAllViews();
                webView.destroyDrawingCache();
                webView.clearHistory();
                webView.setVisibility(View.GONE);

                // 等缩放控件超时后再延时销毁webview
                long delayTime = ViewConfiguration.getZoomControlsTimeout();

                // Posted on the WebView itself; the runnable reads activity.webView when it fires.
                webView.postDelayed(new DestroyWebViewRunnable(this), delayTime);

                // Drops a pending reveal so it does not touch the views of a destroyed activity.
                webView.removeCallbacks(showPageRunnable);
            }
        }catch (Exception e) {

        }

        super.onDestroy();
    }

    private class DisplayBridge {

        @JavascriptInterface
        public void webViewDisplay() {
            if (webView != null) {
                webView.postDelayed(showPageRunnable, 150);
            }
        }

    }

    /**
     * Shared by all page starts: it builds a new view only when hideLoading has cleared the last
     * one, then starts the animation.
     */
    private void showLoading() {
        if (loadingView == null) {
            loadingView = new LoadingView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            rootView.addView(loadingView);
        }
        loadingView.startLoading();
    }

    // 隐藏加载动画
    final void hideLoading() {
        // Removes the view and nulls the field so the next page start adds a new one; a second
        // call does nothing.
        if (loadingView != null) {
            loadingView.stopLoading();
            rootView.removeView(loadingView);
            loadingView = null;
        }
    }

}
