/*
 * Shows one news article in a web view. The item arrives as a serialized intent extra, and its
 * detail is requested by id from the feed manager with a callback bound to this activity.
 * showContent renders newsDetail's HTML body, so newsDetail must be set before that call. The
 * header offers three actions: a title tap opens the item's channel, a back button goes back, and
 * a share button builds a share sheet from the detail's or the item's share info. Going back from
 * an article opened by a push also starts the main screen.
 */
package com.brinedor.read.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.brinedor.read.MainActivity;
import com.brinedor.read.R;
import com.brinedor.read.ReadApplication;
import com.brinedor.read.comment.ShareInfo;

import java.io.File;
import java.io.FileOutputStream;

public class TestActivity extends FragmentActivity implements OnClickListener{
	
	NewsItem newsItem;
	
	private WebView webView;
	private ProgressBar progressBar;
	
	private ImageView shareButton;
	private Button cancelButton;

	private boolean fromPush;
	
	NewsDetail newsDetail;
	
	TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both extras are optional. Without NEWSFEED, newsItem stays null and loadNewsDetail does
		// nothing.
		if(getIntent()!=null){
			if(getIntent().hasExtra("NEWSFEED")){
				newsItem = (NewsItem)getIntent().getSerializableExtra("NEWSFEED");
			}
			if(getIntent().hasExtra("NEWSFEED_ISPUSH")){
				fromPush = getIntent().getBooleanExtra("NEWSFEED_ISPUSH", false);
			}
		}
		
		// The layout must be set before initViews, which looks up the views in it.
		setContentView(R.layout.activity_test);
		
		initViews();
		loadNewsDetail();
	}
	
	@Override
	public void onDestroy(){
		try {
			// The page is replaced with a minimal document and both clients are detached before
			// destroy, so no further callbacks reach this activity's clients. webView is then
			// nulled, and showContent and the pause and resume hooks check for that. Any exception
			// here is swallowed so that super.onDestroy still runs.
			webView.loadData("<a></a>", "text/html", "utf-8");
			webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
           
            webView.removeAllViews();
            webView.destroyDrawingCache();
            webView.clearHistory();
            webView.destroy();
            webView = null;
		}catch(Exception exception){}

		super.onDestroy();
	}

	
	private void initViews(){
		progressBar =(ProgressBar)findViewById(R.id.progressbar);
		shareButton = (ImageView)findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);
		
		cancelButton = (Button)findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.txt_title);
		titleView.setOnClickListener(this);
		
		initWebView();
	}
	
	private void initWebView(){
		webView = (WebView)findViewById(R.id.webview);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setUseWideViewPort(false);
		ws.setLoadWithOverviewMode(false);
		ws.setPluginState(PluginState.ON);

		ws.setSupportZoom(false);
		ws.setBuiltInZoomControls(false);
		ws.setAllowFileAccess(false);
		webView.setBackgroundResource(R.color.transparent);
		
		// The chrome client only logs progress. The view client logs navigation and hides the
		// progress bar when a page finishes loading.
		webView.setWebChromeClient(new ProgressWebChromeClient());
		webView.setWebViewClient(new NewsWebViewClient());
		
	}
	
	private void loadNewsDetail() {
		if(newsItem!=null){
			// bigID is used as the article id. An empty id skips the request, and the spinner is
			// not shown.
			String newsID = newsItem.bigID;
			if(!TextUtils.isEmpty(newsID)){
				progressBar.setVisibility(View.VISIBLE);
				NewsFeedManager.getInstance().loadArticleDetail(newsID ,new TestDetailLoadCallback(TestActivity.this));
			}
		}
	}
	
	final void showContent(){
		// The detail reply can arrive after onDestroy has nulled webView, and rendering is skipped
		// in that case.
		if (webView == null) {
			return;
		}
		progressBar.setVisibility(View.GONE);
		shareButton.setVisibility(View.VISIBLE);
		// The body is loaded as HTML with the article url as the base, so relative links and
		// images in the body resolve against that url.
		webView.loadDataWithBaseURL(newsDetail.url,newsDetail.body,"text/html","utf-8",null);
		
	}

	
	 @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    
    }
    
    private class ProgressWebChromeClient extends WebChromeClient{
		
		@Override
		public void onProgressChanged(WebView view,int newProgress){
			super.onProgressChanged(view, newProgress);
			Log.v("TestActivity", "TestActivity MyWebViewClient onProgressChanged newProgress: " + newProgress);
		}
	}
	
	private class NewsWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.v("TestActivity", "TestActivity MyWebViewClient shouldOverrideUrlLoading url: "+url);
			
			// Returning the base result leaves the web view to load each link itself.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// JavaScript is enabled again at every page start and finish, in addition to the
			// setting made in initWebView.
			view.getSettings().setJavaScriptEnabled(true);
			Log.v("TestActivity", "TestActivity MyWebViewClient onPageFinished url: "+url);
			// This log reads newsDetail.url, so it expects newsDetail to be set by the time any
			// page finishes loading.
			Log.v("TestActivity", "TestActivity newsModel.url: "+newsDetail.url);
			// The progress bar shown in loadNewsDetail is also hidden here, once a page finishes
			// loading.
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
			Log.v("TestActivity", "TestActivity MyWebViewClient onPageStarted url: "+url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			
			Log.v("TestActivity", "TestActivity MyWebViewClient onReceivedError url: "+failingUrl);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}
	
	@Override
	public void onBackPressed() {
		
		// Exceptions from the base back handling are swallowed, so the transition and the push
		// handling below still run.
		try {
			super.onBackPressed();
		}catch(Exception e) {}

		overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
		// For an article opened from a push, the main activity is started from the application
		// context. That needs FLAG_ACTIVITY_NEW_TASK, because the application context is not an
		// activity.
		if (fromPush) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(ReadApplication.getAppContext(), MainActivity.class);
			ReadApplication.getAppContext().startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// This activity handles the clicks itself for the title, cancel and share views that
		// initViews registered.
		switch(v.getId()){
		case R.id.txt_title:
			openChannel(newsItem.channelId,newsItem.channelName);
			break;
		case R.id.btn_cancel:
			onBackPressed();
			break;
		case R.id.btn_share:
			share();
			break;
		default:
			break;
		}
		
	}
	
	private void openChannel(int channelId,String channelName){
		NewsFeedActivity.start(TestActivity.this, channelId, 1, channelName);
	}

	private void share() {
		// The share info comes from the loaded detail when there is one, and otherwise from the
		// list item. If the chosen share info is null, no sheet is shown.
		ShareInfo shareInfo =null;
		if(newsDetail!=null){
			shareInfo=newsDetail.shareInfo;
		}else{
			shareInfo = newsItem.shareInfo;
		}
		if(shareInfo!=null){
			String title = shareInfo.shareTitle;
			String content = shareInfo.shareDesc;
			String url = shareInfo.shareUrl;
			String imageUrl = null;
			if(shareInfo.sharePics !=null && shareInfo.sharePics.size()>0){
				imageUrl = shareInfo.sharePics.get(0);
			}
			if(imageUrl !=null && imageUrl.length() !=0){
				
			}
			
			// A missing or empty title falls back to a fixed default text.
			if (title == null || title.length() == 0){
				title = "微看分享";
			}
			
			Log.v("TestActivity", "TestActivity shareUrl:"+url);
			
			// The share SDK is initialized each time, before the one-key share sheet is built.
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
			oks.disableSSOWhenAuthorize();
			oks.setTitle(title);
			oks.setTitleUrl(url);
			oks.setText(content);

			// The app icon is written to share.png in the cache directory on every share. The
			// quality value of 70 has no effect for PNG, and a write failure is only printed.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_wkdy);
			String shareFilePath = getApplicationContext().getCacheDir().getAbsolutePath() + "/share.png";
			File shareFile = new File(shareFilePath);
			try {
				FileOutputStream out = new FileOutputStream(shareFile);
				bitmap.compress(CompressFormat.PNG, 70, out);
				out.flush();
				out.close();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			
			oks.setUrl(url);
			// A picture url from the share info takes priority. The local icon file is used only
			// when there is no picture url.
			if(TextUtils.isEmpty(imageUrl)){
				oks.setImagePath(shareFile.getAbsolutePath());
			}else{
				oks.setImageUrl(imageUrl);
			}
			oks.setSite(this.getResources().getString(R.string.app_name));
			oks.setSiteUrl("http://www.readapp.example/cn/");

			// The outcome of the share is reported to a ShareActionListener bound to this
			// activity.
			oks.setCallback(new ShareActionListener(this));
			oks.show(this);
		}
	}
}
