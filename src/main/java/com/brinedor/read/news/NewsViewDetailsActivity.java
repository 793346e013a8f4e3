/*
 * Shows one news article in a WebView with its comment thread in a ListView below it. The intent's
 * feed item supplies the bigID, which drives two loads: the article detail through NewsFeedManager
 * and a 50-item comment page through ContentApi, each answered by a helper callback built with
 * this activity. Comments are read back from ContentApi's shared comment cache, keyed by bigID, by
 * refreshCommentList and updateCommentTitle. The WebView sits in a container that stays hidden
 * until the feed item's own URL finishes loading, and image taps come back as marker URLs that
 * open an image viewer. A WebView window manager reference is set by reflection in onCreate and
 * cleared in onDestroy.
 */
package com.brinedor.read.news;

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
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.MainActivity;
import com.brinedor.read.R;
import com.brinedor.read.ReadApplication;
import com.brinedor.read.comment.Comment;
import com.brinedor.read.comment.CommentAdapter;
import com.brinedor.read.comment.ContentApi;
import com.brinedor.read.comment.TabInfo;
import com.brinedor.read.view.CommonOptView;
import com.brinedor.read.view.FooterView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("JavascriptInterface")
public class NewsViewDetailsActivity extends BaseGestureActivity {
	
	/**
	 * Read from the "NEWSFEED" extra and null if it is absent; most methods below read its bigID
	 * or counts, so they need it set.
	 */
	NewsItem newsFeed;
	/**
	 * Never assigned in this class, so it stays null until set from elsewhere; until then
	 * updateCommentTitle and postComment fall back to newsFeed, while loadArticleContent requires
	 * it to be non-null.
	 */
	NewsDetail newsDetail;
	
	ListView listView;
	private ProgressBar progressBar;
	private FrameLayout toolBarLayout;
	private View commentHeader;
	
	CommentAdapter commentAdapter;
	
	/**
	 * Reply target id sent as tabIcon by postComment; it is cleared after every send and before a
	 * request-code-3000 post.
	 */
	String replyText;
	

	/**
	 * Paging state passed to loadComments; reloadComments resets both to 0 before asking for the
	 * first page again.
	 */
	int offset;
	long cursor;
	FooterView footerView;
	/**
	 * True when the screen was opened from a push, so leaving it also starts MainActivity.
	 */
	private boolean isPush;
	private LinearLayout webContainer;
	/**
	 * Created in initWebView from the application context and torn down in onDestroy.
	 */
	WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_news_details_view);
		
		setGestureEnabled(true);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// Sets a window manager reference on WebView internals while this screen lives; onDestroy
		// passes null to clear it again.
		setWebViewWindowManager((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
		
		// Both extras are optional; without "NEWSFEED", newsFeed stays null and no detail or
		// comment load starts.
		if (getIntent()!=null){
			if (getIntent().hasExtra("NEWSFEED")) {
				newsFeed = (NewsItem)getIntent().getSerializableExtra("NEWSFEED");
			}
			
			if (getIntent().hasExtra("NEWSFEED_ISPUSH")) {
				isPush = getIntent().getBooleanExtra("NEWSFEED_ISPUSH", false);
			}
			
		}
		
		
		// The footer must exist before initViews, which adds it as the list footer.
		footerView = new FooterView(this);
		footerView.setVisibility(View.INVISIBLE);
		initViews();
		

	}

	@Override
	public void onDestroy() {
		// Clears the reference set in onCreate before the activity is torn down.
		this.setWebViewWindowManager(null);
		// Any exception from the WebView teardown is swallowed so that super.onDestroy still runs.
		try {
			webView.clearCache(true);
			webView.removeAllViews();
			webView.destroy();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(){
		// Built from the application context and attached later to webContainer by
		// loadArticleContent.
		webView = new WebView(getApplicationContext());
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
	    settings.setLoadWithOverviewMode(false);
		settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(false);
        
       webView.setBackgroundResource(R.color.transparent);
       
       
		webView.setWebChromeClient(new ProgressChromeClient());
		webView.setWebViewClient(new ArticleWebViewClient());
		
		
	}

	/**
	 * Walks WebView's declared fields mWebViewCore, then mBrowserFrame, to the static
	 * sConfigCallback, and stores the given manager in its mWindowManager field. If a field is
	 * missing on the running platform, the exception is swallowed and nothing changes.
	 */
	public void setWebViewWindowManager(WindowManager windowManager) {
		try {
			Field configCallbackField = WebView.class
					.getDeclaredField("mWebViewCore").getType()
					.getDeclaredField("mBrowserFrame").getType()
					.getDeclaredField("sConfigCallback");
			configCallbackField.setAccessible(true);
			Object configCallback = configCallbackField.get(null);
			// The callback is static, so get(null) reads it; while it is null there is nothing to
			// set.
			if (configCallback == null) {
				return;
			}
			Field windowManagerField = configCallbackField.getType().getDeclaredField(
					"mWindowManager");
			windowManagerField.setAccessible(true);
			windowManagerField.set(configCallback, windowManager);
		} catch (Exception e) {
		}

	}
	
	private void initViews(){
		Button btnCancel =(Button) this.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new NewsDetailBackListener(this));
		
		webContainer = (LinearLayout)this.findViewById(R.id.ly_webview);
		// Stays invisible until onPageFinished sees the feed item's URL.
		webContainer.setVisibility(View.INVISIBLE);
		
		progressBar = (ProgressBar)this.findViewById(R.id.progressbar);
		
		initWebView();
		
		// listView is still null here, so the header is inflated without a parent; this is why
		// getCommentHeader sets its list layout params by hand.
		getCommentHeader();
		toolBarLayout = (FrameLayout)this.findViewById(R.id.tool_bar_layout);
		
		listView = (ListView) this.findViewById(R.id.listview);
		listView.setVisibility(View.VISIBLE);
		ScrollView scrollView = (ScrollView) this.findViewById(R.id.scrollView1);
		
		listView.setOnScrollListener(new NewsDetailScrollListener(this));
		getCommentHeader().setVisibility(View.VISIBLE);

		// The header is added as not selectable, and the header and footer are added before any
		// adapter is set.
		listView.addHeaderView(getCommentHeader(), null, false);
		listView.addFooterView(footerView);
		
		commentAdapter = new CommentAdapter(this, null);
		setAdapterListener();
		listView.setAdapter(commentAdapter);
		
		// If a bigID is present, this replaces the adapter set just above.
		loadCommentsForBigId();
		
	}

	/**
	 * Does nothing unless newsFeed has a non-empty bigID; otherwise the list keeps the empty
	 * adapter set by initViews. The detail load and the first comment page are started together,
	 * with no ordering between their callbacks.
	 */
	private void loadCommentsForBigId() {
		if (this.newsFeed!=null) {
			String bigId = this.newsFeed.bigID;
			if (!TextUtils.isEmpty(bigId)) {
				
				progressBar.setVisibility(View.VISIBLE);
				
				NewsFeedManager.getInstance().loadArticleDetail(bigId, new NewsDetailLoadCallback(this));
				
				// Hidden until refreshCommentList shows it again along with the first comments.
				getCommentHeader().setVisibility(View.INVISIBLE);

				commentAdapter = new CommentAdapter(this, null);
				setAdapterListener();
				listView.setAdapter(commentAdapter);
				
				requestComments();
			}
		}
		
	}

	/**
	 * Inflates the header once and caches it, so every caller gets the same view instance, and a
	 * list header can be added only once.
	 */
	private View getCommentHeader() {
		if(commentHeader==null){
			LayoutInflater lf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			commentHeader = lf.inflate(R.layout.view_comment_header, listView, false);
			commentHeader.setFocusable(false);
			commentHeader.setEnabled(false);
			commentHeader.setFocusableInTouchMode(false);
			
			// Needed because the inflate call may have had no parent to supply list layout params.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			commentHeader.setLayoutParams(params);
			commentHeader.setEnabled(false);
		}
		return commentHeader;
	}

	/**
	 * Takes the total from newsDetail, or from newsFeed while the detail is missing. A zero total
	 * falls back to the size of the cached list; for example, a count of 0 with 12 cached comments
	 * shows the title with (12), and if nothing is cached either, the empty prompt is shown.
	 */
	private void updateCommentTitle() {
		int total = 0;
		if (newsDetail!=null) {
			total = newsDetail.commentCount;
		} else {
			total = newsFeed.commentCount;
		}

		if (total==0) {
			ArrayList<Comment> comments = ContentApi.getInstance().commentCache.get(newsFeed.bigID);
			total = comments!=null?comments.size():0;
		}
		
		TextView title = (TextView) getCommentHeader().findViewById(R.id.txt_title);
		if (title!=null) {
			title.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			if (total>0) {
				title.setText(String.format("热门评论 (%d)", total));
			} else {
				title.setText("还没人评论，快抢沙发!");
			}
		}
	}

	/**
	 * Asks for 50 comments ordered "latest" from the current offset and cursor; results reach
	 * CommentPageCallback.
	 */
	final void requestComments(){
		ContentApi.getInstance().loadComments(newsFeed.bigID, offset, 50, "latest", cursor,new CommentPageCallback(this) );
	}

	//加载正文
	final void loadArticleContent(){
		// newsDetail must be non-null. Video items load their URL and fill the list area; other
		// items use wrap-content height and render the body only if it is non-empty.
		if (newsDetail.hasVideo) {
			webView.loadUrl(this.newsDetail.url);
			Log.v("NewsDetailsActivity","NewsDetailsActivity loadContentArticle load video: " + this.newsDetail.url);
			
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT);
			webView.setLayoutParams(params);
			
		} else {
			Log.v("NewsDetailsActivity","NewsDetailsActivity loadContentArticle load body");
			
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			webView.setLayoutParams(params);
			
			if (!TextUtils.isEmpty(newsDetail.body)) {
				// Body rendering is posted to the UI thread, so this method may be called from a
				// load callback's thread.
				this.runOnUiThread(new NewsBodyLoader(this));
			}
		}
		
		// Adds the WebView each time this runs, so it may run only once: Android's addView throws
		// if the view already has a parent.
		webContainer.addView(webView);
		
		
	}
	
	private void showWebContainer(){
		this.webContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Reads the cached comments for bigID, which may be null, and hands them to the adapter. Then
	 * it shows the header and hides the footer, updating the title first so the header never shows
	 * a stale count.
	 */
	final void refreshCommentList(){
		listView.setVisibility(View.VISIBLE);
		HashMap<String, ArrayList<Comment>> commentCache = ContentApi.getInstance().commentCache;
		ArrayList<Comment> comments = commentCache.get(newsFeed.bigID);
		
		updateCommentTitle();
		commentAdapter.setData(comments);
		
		getCommentHeader().setVisibility(View.VISIBLE);
		footerView.setVisibility(View.INVISIBLE);
		footerView.setStatus(1);
	}
	
	/**
	 * Each call adds a new option view on top of the toolbar layout, holding option codes 1
	 * through 5.
	 */
	final void showOptions(){
		CommonOptView opview = new CommonOptView(this,newsDetail);
		opview.setFocusable(false);
		opview.setFocusableInTouchMode(false);
		opview.setActvity(this);
		
		ArrayList<Integer>  opts = new ArrayList<Integer>();
		opts.add(1);
		opts.add(2);
		opts.add(3);
		opts.add(4);
		opts.add(5);
		opview.setOpts(opts );
		opview.setViewDelegate(new NewsDetailOptListener(this));
		toolBarLayout.addView(opview);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes post the returned text; 3000 clears replyText first so the post is not a
		// reply, while 3001 keeps it as the reply id.
		if(resultCode == Activity.RESULT_OK && data!=null){
			if(requestCode==3000){
				String input = data.getStringExtra("KEY_INPUT_VALUE");
				Log.v("NewsDetailsActivity","NewsDetailsActivity CommonInputActivtiy"+"input:"+input);
				replyText = "";
				postComment(input);
			}else if(requestCode==3001){
				String input = data.getStringExtra("KEY_INPUT_VALUE");
				postComment(input);
			}
		}
	}
	
	/**
	 * Empty input is ignored. In TabInfo, tabCode holds the text, tabIcon the reply id and tabName
	 * the bigID, the feed item's while the detail is missing. replyText is cleared after each send.
	 */
	private void postComment(String commentText){
		if(!TextUtils.isEmpty(commentText)){
			TabInfo info= new TabInfo();
			info.tabCode = commentText;//内容
			info.tabIcon = replyText != null? replyText : "";//replyid
			info.tabName = this.newsDetail != null ? this.newsDetail.bigID : this.newsFeed.bigID;//big id
			replyText = "";
			ContentApi.getInstance().addComment(info, new CommentSentListener(this));
		}
	}
	
	/**
	 * Rebuilt for each new adapter, since loadCommentsForBigId replaces the one made in initViews.
	 */
	private void setAdapterListener(){
		if(commentAdapter != null){
			commentAdapter.setListener(new DetailsReplyListener(this));
		}
	}
	
	/**
	 * Restarts paging from 0 and uses a different listener from requestComments, so the first-page
	 * and next-page results are handled separately.
	 */
	final void reloadComments(){
		this.offset = 0;
		this.cursor = 0;
		ContentApi.getInstance().loadComments(newsFeed.bigID, offset, 50, "latest", cursor,new DetailsCommentPageListener(this) );
	}
	
	@Override
	public void onBackPressed() {
		// super finishes the screen first; the slide-out transition is then set for that finish.
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
		if(this.isPush) {
			Intent intent = new Intent();
			// NEW_TASK is needed because the start goes through the application context rather
			// than an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(ReadApplication.getAppContext(), MainActivity.class);
			ReadApplication.getAppContext().startActivity(intent);
		}
	}

	

	

	private class ArticleWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.v("NewsDetailsActivity","NewsDetailsActivity MyWebViewClient shouldOverrideUrlLoading url: " + url);
			boolean consumed = false;
			// A URL ending in "#WeCanReadPhotos" is treated as an image tap: the marker is
			// stripped off, the rest is opened in the image viewer, and the load is consumed.
			if (url!=null && url.endsWith("#WeCanReadPhotos")) {
				String img = url.replace("#WeCanReadPhotos", "");
				openImageViewer(img);
				consumed = true;
			} else {
				// Any other URL is left to the default handling.
				consumed = super.shouldOverrideUrlLoading(view, url);
			}
			return consumed;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			view.getSettings().setJavaScriptEnabled(true);
			Log.v("NewsDetailsActivity","NewsDetailsActivity MyWebViewClient onPageFinished url: " + url);
			// Only the feed item's own URL reveals the container; the progress bar is hidden after
			// every finished page.
			if(NewsViewDetailsActivity.this.newsFeed != null && NewsViewDetailsActivity.this.newsFeed.url.equals(url)){
				showWebContainer();
			}
			NewsViewDetailsActivity.this.progressBar.setVisibility(View.GONE);
			super.onPageFinished(view, url);
			// Runs addPhotoTapEvent in the loaded page after each page finishes.
			injectPhotoTapScript();
		
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
			Log.v("NewsDetailsActivity","NewsDetailsActivity MyWebViewClient onPageStarted url: " + url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			
			Log.v("NewsDetailsActivity","NewsDetailsActivity MyWebViewClient onReceivedError url: " + failingUrl);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
	
	private void openImageViewer(String clickedUrl){
		
		// Needs newsDetail with an image list, plus a non-empty clicked URL. With a non-empty
		// list, the viewer gets the whole list opened at the clicked entry; for [a, b, c] and b,
		// the index is 1. With an empty list, it gets just the clicked URL at index 0.
		if (this.newsDetail!=null && this.newsDetail.imgList!=null) {
			List<String> images = this.newsDetail.imgList;
			ArrayList<String> imgUrls = new ArrayList<String>(); 
			int initPosition = 0;
			if (!TextUtils.isEmpty(clickedUrl)) {
				if (images!=null && images.size()!=0) {
					imgUrls.addAll(images);
					// If the clicked URL is not in the list, indexOf gives -1, and that value is
					// passed as the start index.
					initPosition = imgUrls.indexOf(clickedUrl);
				} else {
					imgUrls.add(clickedUrl);
				}
				Intent intent = new Intent();
				intent.putStringArrayListExtra("IMAGE_URLS", imgUrls);
				intent.putExtra("IMAGE_INIT_INDEX", initPosition);
				intent.setClass(this, NewsImageShowActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			
		}
	}
	



	private class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Only logs the progress; the progress bar is hidden in onPageFinished instead.
			super.onProgressChanged(view, newProgress);
			Log.v("NewsDetailsActivity","NewsDetailsActivity MyWebViewClient onProgressChanged newProgress: " + newProgress);
		}
	}
	
	
	/**
	 * Any exception from the script call is swallowed.
	 */
	private void injectPhotoTapScript() {
		try {
			webView.loadUrl("javascript:addPhotoTapEvent()");
		} catch (Exception e) {
		}
	}


}
