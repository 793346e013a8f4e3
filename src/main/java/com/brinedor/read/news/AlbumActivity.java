package com.brinedor.read.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.MainActivity;
import com.brinedor.read.R;
import com.brinedor.read.ReadApplication;
import com.brinedor.read.common.LightModeManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("JavascriptInterface")
public class AlbumActivity extends BaseGestureActivity implements AdapterView.OnItemClickListener {

    NewsItem newsFeed;
    AlbumNewsDetail newsModel;

    private NewsFeedAdapter adapter;
    private WebView webView = null;
    private boolean firstLoad = true;
    private ListView listView;


    private ProgressBar progressBar;
    private boolean fromPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        setGestureEnabled(true);

        if (getIntent() != null) {

            if (getIntent().hasExtra("NEWSFEED")) {
                newsFeed = (NewsItem) getIntent().getSerializableExtra("NEWSFEED");
            }

            if (getIntent().hasExtra("NEWSFEED_ISPUSH")) {
                fromPush = getIntent().getBooleanExtra("NEWSFEED_ISPUSH", false);
            }
        }

        initViews();
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            listView.removeHeaderView(webView);
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroyDrawingCache();
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        } catch (Exception ignore) {

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = new WebView(getApplicationContext());


        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(false);
        webView.setBackgroundResource(R.color.transparent);
        webView.setWebChromeClient(new com.brinedor.read.news.AlbumActivity.ChromeClient());
        webView.setWebViewClient(new com.brinedor.read.news.AlbumActivity.WebClient());
    }

    private void initViews() {

        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new AlbumBackClickListener(this));

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        initWebView();

        listView = (ListView) findViewById(R.id.listview);
        listView.setBackgroundColor(LightModeManager.getBackgroundColor());


        loadNews();

    }

    private void loadNews() {

        if (newsFeed != null) {

            String bigid = newsFeed.bigID;
            if (!TextUtils.isEmpty(bigid)) {
                NewsFeedManager.getInstance().loadArticle(bigid, new AlbumArticleCallback(this));
            }

        }

    }

    private int getImageWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        int i = (int) (dm.widthPixels * 0.7);

        return i;
    }

    // 装入内容
    final void loadContentArticle() {

        if (newsModel.hasVideo) {
            webView.loadUrl(newsModel.url);
            Log.v("AlbumActivity", "AlbumActivity loadContentArticle load video: " + newsModel.url);


            int height = newsModel.url.contains(".mp4") ? getImageWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
            AbsListView.LayoutParams params2 = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);


            webView.setLayoutParams(params2);
        } else {

            Log.v("AlbumActivity", "AlbumActivity loadContentArticle load body");

            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            webView.setLayoutParams(params);
            webView.loadDataWithBaseURL(newsModel.url, newsModel.body, "text/html", "utf-8", null);
        }

        listView.addHeaderView(webView);

        adapter = new NewsFeedAdapter(this,
                -1, new ArrayList<NewsItem>());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    //加载组图浏览
    private void prepareAlbumNews() {
        if (newsModel.albumNewsList != null) {
            adapter.addItems(newsModel.albumNewsList);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);

        if (fromPush) {

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(ReadApplication.getAppContext(), MainActivity.class);
            ReadApplication.getAppContext().startActivity(intent);
        }
    }

    private void openImageViewer(String index) {

        if (newsModel == null || newsModel.imgList == null)
            return;

        List<String> imgList = newsModel.imgList;
        List<String> li = new ArrayList<String>();

        int ind = 0;
        if (!TextUtils.isEmpty(index)) {

            if (imgList == null || imgList.size() == 0) {
                li.add(index);
                ind = 0;
            } else {
                li.addAll(imgList);
                ind = li.indexOf(index);
            }
            final Intent intent = new Intent();

            intent.putStringArrayListExtra("IMAGE_URLS", (ArrayList<String>) li);
            intent.putExtra("IMAGE_INIT_INDEX", ind);

            intent.setClass(this, NewsImageShowActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

    }

    private void injectPhotoTapScript() {
        try {
            webView.loadUrl("javascript:addPhotoTapEvent()");
        } catch (Exception e) {

        }
    }

    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            Log.v("AlbumActivity", "AlbumActivity MyWebViewClient shouldOverrideUrlLoading url: " + url);

            boolean handle = false;

            if (url != null && url.endsWith("#WeCanReadPhotos")) {
                handle = true;

                String index = url.replace("#WeCanReadPhotos", "");
                openImageViewer(index);
            } else {
                handle = super.shouldOverrideUrlLoading(webView, url);
            }

            return handle;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
            Log.v("AlbumActivity", "AlbumActivity MyWebViewClient onPageStarted url: " + url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            webView.getSettings().setJavaScriptEnabled(true);

            Log.v("AlbumActivity", "AlbumActivity MyWebViewClient onPageFinished url: " + url);
            Log.v("AlbumActivity", "AlbumActivity newsModel.url: " + newsModel.url);

            if (firstLoad) {
                prepareAlbumNews();
                firstLoad = false;
            }

            progressBar.setVisibility(View.GONE);

            super.onPageFinished(webView, url);

            injectPhotoTapScript();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.v("AlbumActivity", "AlbumActivity MyWebViewClient onReceivedError url: " + failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.v("AlbumActivity", "AlbumActivity MyWebViewClient onProgressChanged newProgress: " + newProgress);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int realPosition = position - listView.getHeaderViewsCount();

        if (realPosition >= 0) {
            if (newsModel.albumNewsList != null && !newsModel.albumNewsList.isEmpty()) {

                Intent intent = new Intent(this, NewsDetailsActivity.class);
                intent.putExtra("NEWSFEED", newsModel.albumNewsList.get(realPosition));
                startActivity(intent);

                overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
            }
        }

    }
}
