/*
 * Shows a web-hosted mini game in a WebView, with a title bar offering share, back, close and a
 * tappable title. onCreate builds the views and the WebView, reads the BIGID extra, then asks
 * NewsFeedManager to load the article info through a GameLoadCallback that holds this activity.
 * loadPage later reads the url from gameInfo, so gameInfo must be non-null by then. WebView
 * callbacks show the progress bar while a page loads and reveal the share button once it finishes.
 * onDestroy tears the WebView down step by step and posts a WebViewDestroyRunnable for the final
 * cleanup after a delay.
 */
package com.brinedor.read.news;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;

import java.io.File;
import java.io.FileOutputStream;

@SuppressLint("JavascriptInterface")
public class GameViewActivity extends BaseGestureActivity {

    //数据部分
    NewsArticle gameInfo;
    private String unusedText = "";
    /**
     * Holds the url most recently handed to the WebView by loadPage.
     */
    private String currentUrl = "";

    private String bigId = "";//News大id

    /**
     * progressBar
     */
    private ProgressBar progressBar;
    /**
     * Set visible in onPageFinished, so sharing becomes reachable only after a page has loaded.
     */
    private ImageView shareButton;
    /**
     * Stays null until initWebView runs from initViews in onCreate.
     */
    WebView webView = null;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_webview);
        setGestureEnabled(false);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Must run before loadGameInfo, because the load callback may lead to loadPage, which
        // needs webView to be assigned.
        initViews();

        // Without a BIGID extra, bigId stays the empty string and that value is passed on to
        // loadArticleInfo unchanged.
        if (getIntent() != null && getIntent().hasExtra("BIGID")) {
            bigId = getIntent().getStringExtra("BIGID");
        }

        loadGameInfo();
    }


    /**
     * The request is keyed by bigId, which may be the empty string; the result comes back through
     * GameLoadCallback, which holds this activity.
     */
    private void  loadGameInfo() {

        NewsFeedManager.getInstance().loadArticleInfo(bigId, new GameLoadCallback(this));


    }




    /**
     * Dereferences gameInfo directly, so calling it before gameInfo is set throws a
     * NullPointerException.
     */
    final void loadPage() {
        currentUrl = gameInfo.url;
        webView.loadUrl(currentUrl);
    }



    /**
     * Wide viewport with overview mode makes pages fit the screen width, and zoom is allowed. DOM
     * storage and the database are turned on for pages that keep local data. The chrome client
     * only logs progress, while PageClient drives the progress bar and share button.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSavePassword(true);
        webSetting.setSaveFormData(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setGeolocationDatabasePath("/data/data/com.brinedor.read/databases/");
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new PageClient());
    }

    /**
     * Step: initialize UI
     */
    private void initViews() {

        // Each listener gets this activity, so its click behaviour can call back into it, such as
        // shareGame or openNewsFeed.
        shareButton = (ImageView) findViewById(R.id.btn_share);
        shareButton.setOnClickListener(new GameShareClickListener(this));

        Button backButton = (Button) findViewById(R.id.btn_cancel);
        GameBackClickListener  backOnClickLinster = new GameBackClickListener(this);
        backButton.setOnClickListener(backOnClickLinster);


        Button closeButton = (Button) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new GameCloseClickListener(this));

        TextView titleTv = (TextView)findViewById(R.id.txt_title);
        titleTv.setText("小游戏");
        titleTv.setOnClickListener(new GameActionClickListener(this));

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Runs last, after every title-bar view is wired.
        initWebView();
    }


    final void openNewsFeed() {
        NewsFeedActivity.start(this, 200, 1, "");
    }

    // show the share panel for the given game
    void  shareGame(NewsArticle  newsData) {

        // When either the article or its share info is null, no panel is shown and nothing
        // happens.
        if(newsData!= null && newsData.shareInfo != null){

            String shareTitle = newsData.shareInfo.shareTitle;
            String shareDescription = newsData.shareInfo.shareDesc;
            String shareUrl =newsData. shareInfo.shareUrl;
            String shareImage = null;

            // Only the first picture is used, and only when the list is non-empty.
            if(newsData.shareInfo.sharePics != null && newsData.shareInfo.sharePics.size() > 0){
                shareImage = newsData.shareInfo.sharePics.get(0);

            }

            if(shareImage != null)
            {
                int   le = shareImage.length();
            }

            // Used as the title whenever shareTitle is null or empty.
            String newsTitle = "微看分享";
            if (shareTitle != null && shareTitle.length() != 0) {
                newsTitle = shareTitle;
            }


            Log.v("GameViewActivity", "GameViewActivity shareUrl:" + shareUrl);

            // The SDK is initialised before OnekeyShare is built, on every share.
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            // title标题
            oks.setTitle(newsTitle);

            oks.setTitleUrl(shareUrl);

            // text是分享文本
            oks.setText(shareDescription);


            //分享图片
            Bitmap shareBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_wkdy);


            // The bundled icon is written as PNG to share.png in the cache directory, replacing
            // any earlier copy, so a local image path exists when the article has no picture.
            String path = getApplicationContext().getCacheDir().getAbsolutePath();

            String shareIconPath = path + "/share.png";

            File iconFile = new File(shareIconPath);

            FileOutputStream  responseOutput;
            try {
                responseOutput = new FileOutputStream(iconFile);

                shareBitmap.compress(Bitmap.CompressFormat.PNG, 70, responseOutput);
                responseOutput.flush();
                responseOutput.close();

            } catch (Exception scaleEx) {
                scaleEx.printStackTrace();
            }


            oks.setUrl(shareUrl);

            // TextUtils.isEmpty treats null and "" alike: for example, with no pictures shareImage
            // stays null, so the cached icon path is used instead of a remote url.
            if(TextUtils.isEmpty(shareImage)) {
                // imagePath是图片的本地路径
                oks.setImagePath(iconFile.getAbsolutePath());
            }

            else
            {
                oks.setImageUrl(shareImage);
            }



            // site是分享此内容的网站名称
            oks.setSite( this.getResources().getString(R.string.app_name));

            // siteUrl是分享此内容的网站地址
            oks.setSiteUrl("http://www.vendor.example/cn/");

            oks.setCallback(new GameShareActionListener(this));


            // Adds a report entry to the panel, using the same icon for both logo states; tapping
            // it goes to ReportClickListener with this article.
            oks.setCustomerLogo(BitmapFactory.decodeResource(this.getResources(), R.drawable.report_icon), BitmapFactory.decodeResource(this.getResources(), R.drawable.report_icon),
                    "举报", new ReportClickListener(this, newsData));

            // 启动分享GUI
            oks.show(this);
        }
    }



    /**
     * Load progress of webview
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            Log.v("GameViewActivity", "GameViewActivity MyWebViewClient onProgressChanged newProgress: " + newProgress);


        }
    }



    private class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.v("GameViewActivity", "GameViewActivity MyWebViewClient shouldOverrideUrlLoading url: " + url);


            return  super.shouldOverrideUrlLoading(view, url);


        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar once loading ends and makes sharing available.
            progressBar.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);

            Log.v("GameViewActivity", "GameViewActivity MyWebViewClient onPageStarted url: " + url);

        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            Log.v("GameViewActivity", "GameViewActivity MyWebViewClient onReceivedError url: " + failingUrl);

            super.onReceivedError(view, errorCode, description, failingUrl);
        }


    }




    @Override
    public void onBackPressed() {
        // Back first walks the WebView history. Only when the page has no history does the
        // activity finish, with a slide-out-right exit animation.
        if ((webView != null) && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            GameViewActivity.this.overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
        }
    }


    @Override
    protected void onDestroy() {
        // Each teardown step is wrapped on its own, so one throwing does not skip the steps after
        // it.
        webView.setVisibility(View.GONE);

        try {
            webView.stopLoading();
        } catch (Exception ex) {
        }
        try {
            webView.clearFormData();
        } catch (Exception ex) {
        }

        try {
            webView.clearCache(false);
        } catch (Exception ex) {
        }

        try {
            webView.getSettings().setBuiltInZoomControls(true);
        } catch (Exception ex) {
        }


        try {
            webView.setWebChromeClient(null);
        } catch (Exception ex) {
        }
        try {
            webView.setWebViewClient(null);
        } catch (Exception ex) {
        }
        try {
            webView.removeAllViews();
        } catch (Exception ex) {
        }
        try {
            webView.destroyDrawingCache();
        } catch (Exception ex) {
        }
        try {
            webView.clearHistory();
        } catch (Exception ex) {
        }

        // Waits the zoom-controls timeout, so the built-in zoom controls enabled in initWebView
        // have gone away before the posted runnable does the final teardown.
        long delayTime = ViewConfiguration.getZoomControlsTimeout();
        webView.postDelayed(
                new WebViewDestroyRunnable(this)
                , delayTime);

        // Runs right away; the posted runnable keeps a reference to this activity until it fires.
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


}
