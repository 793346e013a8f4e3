/*
 * Displays a web page in a WebView with a title bar, a progress bar, and back and close buttons.
 * The launching intent supplies the URL and an optional title, and onCreate builds the buttons and
 * the WebView before loading the URL. PageWebViewClient shows the progress bar while a page loads
 * and replaces the title with the page's own title when loading finishes. It also runs a page
 * script hook and turns links ending in a photo marker into a launch of NewsImageShowActivity.
 * Back walks the WebView's history first and leaves the activity only when there is nothing to go
 * back to.
 */
package com.brinedor.read.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;
import com.brinedor.read.news.NewsImageShowActivity;

import java.util.ArrayList;

@SuppressLint("JavascriptInterface")
public class CommonWebActivity extends BaseGestureActivity {
    private WebView     webView;
    private ProgressBar progressBar;
    private TextView    titleView;
    private ProgressBar htmlProgressBar;
    private String title = "";
    private String url   = "";

    public CommonWebActivity() {
        webView = null;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);

        setGestureEnabled(true);

        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        this.htmlProgressBar = (ProgressBar) findViewById(R.id.ss_htmlprogessbar);
        this.titleView = (TextView) findViewById(R.id.txt_title);
        // Either extra may be absent; a null title is shown as empty text, and a null or empty URL
        // skips loading and leaves the page blank.
        this.url = getIntent().getStringExtra("URL");
        this.title = getIntent().getStringExtra("TITLE");
        Log.v("CommonWebActivity", (new StringBuilder("CommonWebActivity new url:")).append(url).toString());
        // Must run before loadUrl below, because this call chain is what assigns webView; until
        // then the field holds the null set in the constructor.
        initButtons();

        titleView.setText(!TextUtils.isEmpty(title) ? title : "");

        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @SuppressLint({ "SetJavaScriptEnabled" })
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        WebSettings websettings = this.webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        websettings.setJavaScriptEnabled(true);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        websettings.setAllowFileAccess(false);
        websettings.setAllowFileAccessFromFileURLs(false);
        websettings.setAllowUniversalAccessFromFileURLs(false);

        // Progress changes are only logged; the visible progress bar is driven by
        // PageWebViewClient's start and finish callbacks.
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new PageWebViewClient());
    }

    private void initButtons() {
        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new BackClickListener(this));
        ((Button) findViewById(R.id.btn_close)).setOnClickListener(new CloseClickListener(this));

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        initWebView();
    }

    @Override
    public void onBackPressed() {
        // Web history takes priority: each back press pops one page until canGoBack is false, and
        // then the activity finishes with the slide-out animation.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
        }
    }

    /**
     * Wraps the single image URL in a one-element list with start index 0, the extras
     * NewsImageShowActivity is launched with.
     */
    private void openImageViewer(String imageUrl) {
        ArrayList<String> localimageUrls = new ArrayList<String>();
        localimageUrls.add(imageUrl);

        Intent intent = new Intent();
        intent.putStringArrayListExtra("IMAGE_URLS", localimageUrls);
        intent.putExtra("IMAGE_INIT_INDEX", 0);
        intent.setClass(this, NewsImageShowActivity.class);
        intent.setFlags(0x10000000);
        startActivity(intent);
    }

    /**
     * Calls addPhotoTapEvent in the current page through a javascript: URL; any exception from
     * loadUrl is swallowed, so a failed call leaves the loaded page and title as they are.
     */
    private void injectPhotoTapScript() {
        try {
            webView.loadUrl("javascript:addPhotoTapEvent()");
        } catch (Exception e) {
        }

    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            Log.v("CommonWebActivity", (new StringBuilder("CommonWebActivity MyWebViewClient onProgressChanged newProgress: ")).append(newProgress)
                    .toString());
        }

    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = false;
            Log.v("CommonWebActivity", (new StringBuilder("CommonWebActivity MyWebViewClient shouldOverrideUrlLoading url: ")).append(url).toString());

            // A URL ending in the marker is handled natively: img/a.jpg#WeCanReadPhotos becomes
            // img/a.jpg, the viewer opens it, and returning true stops the WebView from
            // navigating. replace removes every occurrence of the marker, not only the trailing
            // one.
            if (url != null && url.endsWith("#WeCanReadPhotos")) {
                String realUrl = url.replace("#WeCanReadPhotos", "");
                openImageViewer(realUrl);
                result = true;
            } else {
                // Any other URL, including null, falls back to the default decision.
                result = super.shouldOverrideUrlLoading(view, url);
            }

            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.getSettings().setJavaScriptEnabled(true);

            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            // The page's own title overwrites the title passed in the intent once loading
            // finishes.
            titleView.setText(webView.getTitle());
            injectPhotoTapScript();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
            // Shown at the start of every load and hidden again in onPageFinished.
            progressBar.setVisibility(View.VISIBLE);
            Log.v("CommonWebActivity", (new StringBuilder("CommonWebActivity MyWebViewClient onPageStarted url: ")).append(url).toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.v("CommonWebActivity", (new StringBuilder("CommonWebActivity MyWebViewClient onReceivedError url: ")).append(failingUrl).toString());
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
