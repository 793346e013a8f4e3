/*
 * Shows one local listing in detail. onCreate reads the LIFEMODE item, builds the views and
 * requests the full detail by bigID. DetailLoadListener then adds toolbar options, loads the HTML
 * body into a WebView placed as the list header, and fills the business info panel. When the
 * WebView finishes the detail page and the item has comments, the first page of 50 is requested;
 * CommentPageListener stores the paging cursor, and onCommentsLoaded rebuilds the list from the
 * comment cache. New comment text comes back through onActivityResult and is posted with
 * addComment, and a business button toggles an animated panel.
 */
package com.brinedor.read.life;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;
import com.brinedor.read.comment.ArticleItem;
import com.brinedor.read.comment.Comment;
import com.brinedor.read.comment.CommentAdapter;
import com.brinedor.read.comment.ContentApi;
import com.brinedor.read.comment.TabInfo;
import com.brinedor.read.MainActivity;
import com.brinedor.read.news.NewsImageShowActivity;
import com.brinedor.read.view.CommonOptView;
import com.brinedor.read.view.FooterView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class LifeViewActivity extends BaseGestureActivity {

    /**
     * Full detail returned by LifeManager and set by DetailLoadListener; lifeModel is the item
     * passed in the intent and supplies the bigID for requests.
     */
    ArticleItem detailModel;

    private FrameLayout toolBarLayout;

    private View commentHeader;

    ListView contentList;

    CommentAdapter commentAdapter;

    /**
     * commentSkip and lastCommentId form the comment paging cursor: CommentPageListener stores the
     * values from each successful response, and reloadComments sets both back to zero.
     */
    int commentSkip;

    long lastCommentId;

    FooterView commentFooter;

    private TextView titleView;

    FrameLayout businessMask;

    private ListView businessList;

    /**
     * Extra text sent as TabInfo.tabIcon with the next comment; it is cleared after each submit,
     * and before submitting a result with request code 3000.
     */
    String pendingComment;

    private ProgressBar progressBar;

    private WebView webView = null;

    /**
     * Base URL for the detail HTML; onPageFinished compares the finished URL against it, so only
     * the detail page itself triggers the first comment load.
     */
    private String baseUrl = "local://life";

    private ArticleItem lifeModel;

    /**
     * While true, showBusinessPanel and hideBusinessPanel both return without starting an
     * animation.
     */
    boolean businessPanelBusy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_life_details);

        setStatusBarTintEnabled(true);

        // Must be read before initViews, which uses it for the title and the detail request.
        lifeModel = (ArticleItem) getIntent().getSerializableExtra("LIFEMODE");

        // Created hidden here, and added to the list only with the first comment page.
        commentFooter = new FooterView(this);
        commentFooter.setVisibility(View.INVISIBLE);

        initViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        // Built on the application context; showDetail later adds it to the list as a header.
        webView = new WebView(getApplicationContext());

        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 设置是否支持viewPort属性，默认是false
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        // These calls override the earlier ones, so the settings in effect are JavaScript and
        // automatic window opening on, wide viewport and overview mode on, zoom off and file
        // access off.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 自动开启各种窗体
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);

        webView.setWebChromeClient(new DetailChromeClient());
        webView.setWebViewClient(new DetailWebViewClient());
    }

    @Override
    public void onDestroy() {
        // Releases the WebView; any failure here, such as a null webView, is swallowed so that
        // super.onDestroy still runs.
        try {
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    /**
     * init views
     */
    private void initViews() {
        Button cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new LifeViewBackClickListener(this));

        titleView = (TextView) findViewById(R.id.txt_title);
        if (lifeModel != null) {
            titleView.setTextColor(MainActivity.getIconCurrentColor());
            titleView.setText(TextUtils.isEmpty(lifeModel.title) ? "" : lifeModel.title);

        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // The WebView must exist before loadDetail runs, because the detail callback loads HTML
        // into it.
        initWebView();

        // Inflated here while contentList is still unassigned, so getCommentHeader gives the
        // header explicit list LayoutParams.
        commentHeader = getCommentHeader();

        toolBarLayout = (FrameLayout) findViewById(R.id.tool_bar_layout);

        contentList = (ListView) findViewById(R.id.listview);
        contentList.setBackgroundColor(MainActivity.getListCurrentColor());
        contentList.setOnScrollListener(new LifeViewScrollListener(this));

        FrameLayout businessButton = (FrameLayout) findViewById(R.id.btn_business);

        businessList = (ListView) findViewById(R.id.listbusinessview);
        businessButton.setOnClickListener(new LifeViewRetryClickListener(this));

        businessMask = (FrameLayout) findViewById(R.id.mask_business);
        businessMask.setOnTouchListener(new LifeViewTouchListener(this));

        // load life detail
        loadDetail();
    }

    /**
     * set interact list data
     */
    final void buildBusinessList() {

        if (detailModel != null) {
            // Rows are JSON objects for CityLifeDetailAdapter; the first row always holds the
            // store name under key c0.
            ArrayList<JSONObject> mItems = new ArrayList<JSONObject>();
            JSONObject item;

            try {
                item = new JSONObject();
                item.put("module_type", 1);
                item.put("key", "c0");
                item.put("show_name", "名称");
                item.put("content", detailModel.storeName);

                mItems.add(item);
                if (detailModel.remark != null) {
                    // remark is a JSON array. module_type 1 entries are shown as they are, and a
                    // module_type 3 entry with key c1 becomes a new type 1 row keyed c10 that
                    // carries the store name and the entry's content object as location. Other
                    // types are skipped, and a missing module_type counts as 0.
                    for (int i = 0; i < detailModel.remark.length(); ++i) {
                        JSONObject option = detailModel.remark.getJSONObject(i);
                        if (option != null) {
                            int moduleType = JSONUtils.getInt(option, "module_type", 0);
                            if (moduleType == 1) {
                                mItems.add(option);
                            } else if (moduleType == 3) {
                                String key = JSONUtils.getString(option, "key", "");
                                if (key.equalsIgnoreCase("c1")) {
                                    item = new JSONObject();
                                    item.put("module_type", 1);
                                    item.put("show_name", "地图");
                                    item.put("content", "点击在地图中查看位置");
                                    item.put("key", "c10");

                                    item.put("business", detailModel.storeName);
                                    JSONObject location = JSONUtils.getJSONObject(option, "content", (JSONObject) null);
                                    if (location != null) {
                                        item.put("location", location);
                                    }
                                    mItems.add(item);
                                }
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                // A JSONException stops the reading of remark, but the rows gathered so far still
                // go to the adapter below.
                e.printStackTrace();
            }

            CityLifeDetailAdapter adapter = new CityLifeDetailAdapter(this, mItems);
            businessList.setAdapter(adapter);

            // The click listener gets the adapter so it can look up the tapped row.
            businessList.setOnItemClickListener(new LifeViewItemClickListener(this, adapter));
        }
    }

    /**
     * toggle business panel
     */
    final void toggleBusinessPanel() {

        // The mask's visibility decides the direction: GONE shows the panel, and any other state
        // hides it.
        if (businessMask.getVisibility() == View.GONE) {
            showBusinessPanel();
        } else {
            hideBusinessPanel();
        }
    }

    /**
     * show business panel
     */
    private void showBusinessPanel() {
        if (businessPanelBusy)
            return;

        if (!businessPanelBusy && businessMask.getVisibility() == View.GONE) {

            businessMask.clearAnimation();
            // The mask becomes visible before the 300 ms push_down_in animation starts, so the
            // panel slides into view.
            businessMask.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
            animation.setDuration(300);
            animation.setAnimationListener(new BusinessInfoShowAnimationListener(this));

            businessMask.startAnimation(animation);
        }
    }

    /**
     * hide business panel
     */
    final void hideBusinessPanel() {
        if (businessPanelBusy)
            return;

        // This method neither checks nor changes the mask's visibility; it only starts the 300 ms
        // push_down_out animation with its listener attached.
        businessMask.clearAnimation();

        Animation animg = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
        animg.setDuration(300);
        animg.setAnimationListener(new BusinessInfoHideAnimationListener(this));

        businessMask.startAnimation(animg);
    }

    /**
     * load life detail
     */
    private void loadDetail() {
        if (this.lifeModel != null) {
            String bigID = this.lifeModel.bigID;

            // The bar stays visible until onPageFinished hides it.
            this.progressBar.setVisibility(View.VISIBLE);
            LifeManager.getInstance().loadLifeDetail(bigID, new DetailLoadListener(this));
        }
    }

    /**
     * header of comment list
     */
    private View getCommentHeader() {
        if (this.commentHeader == null) {
            // Inflated once and cached; later calls return the same view, which onCommentsLoaded
            // adds to the list.
            this.commentHeader = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.view_comment_header, this.contentList, false
            );

            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT
            );
            this.commentHeader.setLayoutParams(params);
            this.commentHeader.setEnabled(false);

        }

        return this.commentHeader;
    }

    /**
     * update comment count
     */
    private void updateCommentCount() {
        int count = 0;
        if (detailModel != null) {
            count = detailModel.commentCount;
        } else if (detailModel != null) {
            count = detailModel.commentCount;
        }

        // When the detail reports zero comments, the size of the cached list for this item is used
        // instead; for example, commentCount 0 with 4 cached comments shows 4.
        if (count == 0) {
            ArrayList<Comment> items = ContentApi.getInstance().commentCache.get(detailModel.bigID);

            if (items != null) {
                count = items.size();
            }
        }

        TextView textView = (TextView) this.getCommentHeader().findViewById(R.id.txt_title);
        if (textView != null) {
            textView.setTextColor(Color.rgb(150, 150, 150));
            // A positive count goes into the title text, for example (12) for 12 comments; zero
            // shows the empty-state prompt.
            if (count > 0) {
                textView.setText(String.format("热门评论 (%d)", count));
            } else {
                textView.setText("还没人评论，快抢沙发!");
            }
        }

    }

    final void loadComments() {
        // Requests 50 comments with the latest ordering, starting from the stored cursor;
        // CommentPageListener stores the next cursor and rebuilds the list.
        ContentApi.getInstance().loadComments(lifeModel.bigID, commentSkip, 50, "latest", lastCommentId,
                new CommentPageListener(this));
    }

    /**
     * show detail
     */
    final void showDetail() {
        if (detailModel != null) {
            // Loads the body HTML with baseUrl as its base, so the finished page can be recognised
            // in onPageFinished.
            webView.loadDataWithBaseURL(baseUrl, detailModel.body, "text/html", "utf-8", null);

            android.widget.AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT
            );
            webView.setLayoutParams(layoutParams);
            // As a list header, the WebView scrolls together with the comments below it; it is
            // added before setAdapter.
            contentList.addHeaderView(webView);

            // The adapter starts with no data, and comments are bound in onCommentsLoaded; the
            // reply listener can only be bound once the adapter exists.
            this.commentAdapter = new CommentAdapter(this, null);
            this.bindCommentCallback();

            contentList.setAdapter(commentAdapter);
        }
    }

    private void loadMoreComments() {

        // Skips the request entirely when the detail reports no comments.
        if (detailModel.commentCount > 0) {
            loadComments();
        }
    }

    /**
     * rebuild comments
     */
    final void onCommentsLoaded() {
        // Takes the cached comments stored under this item's bigID and hands them to the adapter
        // below.
        ArrayList<Comment> cacheComments = ContentApi.getInstance().commentCache.get(lifeModel.bigID);

        // No footer yet means this is the first page, so the comment header and footer are added
        // only once; later pages only refresh the count and the data.
        if (contentList.getFooterViewsCount() == 0) {
            commentHeader.setVisibility(View.VISIBLE);

            contentList.addHeaderView(commentHeader);
            contentList.addFooterView(commentFooter);

            this.updateCommentCount();
        }
        updateCommentCount();
        this.commentAdapter.setData(cacheComments);

        commentFooter.setVisibility(View.INVISIBLE);
        commentFooter.setStatus(1);
    }

    final void showOptions() {
        CommonOptView optView = new CommonOptView(this, detailModel);
        ArrayList<Integer> itemTypes = new ArrayList<Integer>();

        // Option type codes passed to CommonOptView; each call adds another option view to the
        // toolbar.
        itemTypes.add(1);
        itemTypes.add(2);
        itemTypes.add(3);
        itemTypes.add(5);

        optView.setOpts(itemTypes);
        optView.setViewDelegate(new LifeViewOptListener(this));

        this.toolBarLayout.addView(optView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK && data != null) {
            // Both request codes carry the text under KEY_INPUT_VALUE; 3000 clears pendingComment
            // first, so it is sent with an empty tabIcon, while 3001 keeps the pending value.
            if (requestCode == 3000) {
                String input = data.getStringExtra("KEY_INPUT_VALUE");
                Log.v("LifeViewActivity", "LifeViewActivity CommonInputActivtiyinput:" + input);
                pendingComment = "";
                submitComment(input);
            } else if (requestCode == 3001) {
                String input = data.getStringExtra("KEY_INPUT_VALUE");
                submitComment(input);
            }
        }
    }

    private void submitComment(String input) {
        // Empty or null input is ignored. The TabInfo carries the text in tabCode, the pending
        // value or an empty string in tabIcon, and the detail's bigID in tabName.
        if (!TextUtils.isEmpty(input)) {
            TabInfo tab = new TabInfo();
            tab.tabCode = input;
            tab.tabIcon = pendingComment != null ? pendingComment : "";
            tab.tabName = detailModel.bigID;
            pendingComment = "";
            // pendingComment is cleared before the request, so each value is used for one
            // submission only; LifeViewRefreshListener receives the result.
            ContentApi.getInstance().addComment(tab, new LifeViewRefreshListener(this));
        }

    }

    /**
     * bind comment callbacks
     */
    private void bindCommentCallback() {
        if (commentAdapter != null) {
            commentAdapter.setListener(new LifeViewReplyListener(this));
        }
    }

    final void reloadComments() {
        // Goes back to the first page and uses detailModel's bigID, so the detail must be loaded;
        // results go to LifeViewDataListener instead of CommentPageListener.
        commentSkip = 0;
        lastCommentId = 0;

        ContentApi.getInstance().loadComments(detailModel.bigID, commentSkip, 50, "latest", lastCommentId,
                new LifeViewDataListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Set after super, so the closing screen slides out to the right.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    private void openImageViewer(String url) {
        List<String> imageUrls = null;

        if (detailModel != null && detailModel.imgList != null) {
            // Works only when the detail has an image list; the tapped url then decides what the
            // viewer receives.
            imageUrls = detailModel.imgList;

            Log.v("LifeViewActivity", "LifeViewActivity lifeDetailModel imgList:" + imageUrls.toString());

            ArrayList<String> cachePics = new ArrayList<String>();

            int position = 0;
            // Nothing opens for an empty url; with an empty image list, only the tapped url is
            // shown, at index 0.
            if (!TextUtils.isEmpty(url)) {
                if (imageUrls == null || imageUrls.size() == 0) {
                    cachePics.add(url);
                } else {
                    cachePics.addAll(imageUrls);
                    // The start index is the tapped url's place in the list: b in [a, b, c] gives
                    // 1, and a url not in the list gives -1.
                    position = cachePics.indexOf(url);
                }

                Intent intent = new Intent();
                intent.putStringArrayListExtra("IMAGE_URLS", cachePics);
                intent.putExtra("IMAGE_INIT_INDEX", position);
                intent.setClass(this, NewsImageShowActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

    }

    /**
     * Only logs load progress; the progress bar is hidden in onPageFinished.
     */
    private class DetailChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);

            Log.v("LifeViewActivity", "LifeViewActivity MyWebViewClient onProgressChanged newProgress: " + newProgress);
        }
    }

    private class DetailWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            Log.v("LifeViewActivity", "LifeViewActivity MyWebViewClient onReceivedError url: " + failingUrl);

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.v("LifeViewActivity", "LifeViewActivity MyWebViewClient shouldOverrideUrlLoading url: " + url);
            // Links ending in the #WeCanReadPhotos marker open the image viewer instead of
            // navigating, so pic.jpg#WeCanReadPhotos opens pic.jpg; other URLs get default
            // handling.
            if (url != null && url.endsWith("#WeCanReadPhotos")) {
                url = url.replace("#WeCanReadPhotos", "");
                openImageViewer(url);
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            view.getSettings().setJavaScriptEnabled(true);

            Log.v("LifeViewActivity", "LifeViewActivity MyWebViewClient onPageFinished url: " + url);

            if (baseUrl.equals(url)) {
                loadMoreComments();
            }
            progressBar.setVisibility(View.GONE);

            super.onPageFinished(view, url);

            // Runs after every finished page; the page's script has to define addPhotoTapEvent for
            // this call to do anything.
            injectPhotoTapScript();

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);

            Log.v("LifeViewActivity", "LifeViewActivity MyWebViewClient onPageStarted url: " + url);
        }
    }

    private void injectPhotoTapScript() {
        try {
            // Calls the page's addPhotoTapEvent function; any exception from the call is ignored.
            this.webView.loadUrl("javascript:addPhotoTapEvent()");
        } catch (Exception e) {
        }
    }
}
