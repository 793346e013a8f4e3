/*
 * Shows one article and its comments in a single ListView. The WebView and the related-article
 * rows form the first header, a comment title forms the second, and a paging footer sits below the
 * adapter's rows. onCreate builds the views, then asks NewsFeedManager for the detail and
 * ContentApi for the first comment page. The listener objects it registers call back into the
 * package-level methods here. loadArticleContent reads newsDetail, so it runs only after that
 * field is set. The offset and cursor fields are the paging state shared by every comment load.
 */
package com.brinedor.read.news;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;
import com.brinedor.read.comment.Comment;
import com.brinedor.read.comment.CommentAdapter;
import com.brinedor.read.comment.ContentApi;
import com.brinedor.read.comment.TabInfo;
import com.brinedor.read.common.CommonInputActivtiy;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.view.CommonOptView;
import com.brinedor.read.view.FooterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Article screen (extra "NEWSFEED"): the body in a WebView heading the comment list, the channel
 * as title, a font-size panel, related articles and the option bar.
 */
@SuppressLint("JavascriptInterface")
public class NewsDetailsActivity extends BaseGestureActivity {

	/**
	 * Text zoom percentages handed to WebSettings.setTextZoom; for example, LARGE renders text at
	 * 120% of the normal size.
	 */
	public static enum FontSize {
		SMALL(85), NORMAL(100), LARGE(120), HUGE(140);

		int zoom;

		FontSize(int zoom) {
			this.zoom = zoom;
		}
	}

	/**
	 * Article passed in the intent; its bigID keys the detail request, the comment loads and new
	 * comments.
	 */
	NewsItem newsFeed;
	/**
	 * Null until the detail arrives; refreshCommentList falls back to newsFeed while it is null.
	 */
	NewsDetail newsDetail;

	TextView titleView;
	ListView listView;
	WebView webView;
	CommentAdapter adapter;
	FooterView footerView;
	View settingsPanel;
	View settingsMask;
	/**
	 * Holds one radio button per FontSize, so the lookup of the saved size in initSettingsPanel
	 * always finds a button.
	 */
	Map<FontSize, RadioButton> fontSizeButtons = new HashMap<FontSize, RadioButton>();

	/**
	 * Paging state for loadComments; onActionSuccess sets both back to 0 to reload from the first
	 * page.
	 */
	int offset;
	long cursor;
	/**
	 * Comment being replied to; it is sent only with a 3001 result and cleared on every send.
	 */
	String replyCommentId;

	private ProgressBar progressBar;
	private View commentHeader;
	private LinearLayout articleHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_details);
		setGestureEnabled(true);

		newsFeed = (NewsItem) getIntent().getSerializableExtra("NEWSFEED");

		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new DetailsBackClickListener(this));
		titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setOnClickListener(new DetailsChannelClickListener(this));
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		initSettingsPanel();
		initWebView();

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listView = (ListView) findViewById(R.id.listview);
		// Inflated with listView as parent but not attached, so it gets list layout params before
		// addHeaderView.
		commentHeader = inflater.inflate(R.layout.view_comment_header, listView, false);
		articleHeader = new LinearLayout(this);
		articleHeader.setOrientation(LinearLayout.VERTICAL);
		articleHeader.addView(webView);
		footerView = new FooterView(this);
		footerView.setVisibility(View.INVISIBLE);

		// The body and its related articles come first, so position 1 is the comment header.
		listView.addHeaderView(articleHeader, null, false);
		listView.addHeaderView(commentHeader, null, false);
		listView.addFooterView(footerView, null, false);
		adapter = new CommentAdapter(this, null);
		adapter.setListener(new CommentActionListener(this));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new DetailsScrollListener(this));

		// Without an article id nothing loads; loadMoreComments reads bigID, so both calls sit
		// behind this check.
		if (newsFeed != null && !TextUtils.isEmpty(newsFeed.bigID)) {
			NewsFeedManager.getInstance().loadArticleDetail(newsFeed.bigID, new DetailsLoadCallback(this));
			loadMoreComments();
		}
	}

	private void initSettingsPanel() {
		settingsPanel = findViewById(R.id.settings_panel);
		settingsMask = findViewById(R.id.settings_mask);
		settingsMask.setOnTouchListener(new DetailsTouchListener(this));
		findViewById(R.id.btn_font).setOnClickListener(new DetailsToggleClickListener(this));
		settingsPanel.getViewTreeObserver().addOnGlobalLayoutListener(new DetailsLayoutListener(this));

		fontSizeButtons.put(FontSize.SMALL, (RadioButton) findViewById(R.id.rb_font_small));
		fontSizeButtons.put(FontSize.NORMAL, (RadioButton) findViewById(R.id.rb_font_normal));
		fontSizeButtons.put(FontSize.LARGE, (RadioButton) findViewById(R.id.rb_font_large));
		fontSizeButtons.put(FontSize.HUGE, (RadioButton) findViewById(R.id.rb_font_huge));
		// The stored size's button is checked before the change listener is set, so restoring it
		// does not fire the listener.
		fontSizeButtons.get(Prefs.getWebviewFontSize()).setChecked(true);
		((RadioGroup) settingsPanel).setOnCheckedChangeListener(new DetailsTextZoomListener(this));
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// The WebView takes the application context rather than this activity.
		webView = new WebView(getApplicationContext());
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(false);
		// Starts at the saved zoom, for example 100 for NORMAL.
		settings.setTextZoom(Prefs.getWebviewFontSize().zoom);
		webView.setBackgroundResource(R.color.transparent);
		webView.setWebViewClient(new ArticleWebViewClient());
	}

	// 加载正文
	final void loadArticleContent() {
		// Requires newsDetail to be set. A video article loads its page URL. Otherwise the HTML
		// body loads with the article URL as base, so relative links resolve. An empty body with
		// no video loads nothing.
		if (newsDetail.hasVideo) {
			webView.loadUrl(newsDetail.url);
		} else if (!TextUtils.isEmpty(newsDetail.body)) {
			webView.loadDataWithBaseURL(newsDetail.url, newsDetail.body, "text/html", "utf-8", null);
		}

		// Related articles go under the WebView in the first header; a null entry is skipped, and
		// each row's click goes to DetailsActionClickListener with its item.
		if (newsDetail.relateNewsList != null) {
			for (NewsItem item : newsDetail.relateNewsList) {
				if (item != null) {
					TextView row = new TextView(this);
					row.setPadding(24, 16, 24, 16);
					row.setText(item.title);
					row.setOnClickListener(new DetailsActionClickListener(this, item));
					articleHeader.addView(row);
				}
			}
		}

		// Rows and the option bar are added to what is already there, so this runs once per
		// detail.
		CommonOptView optView = new CommonOptView(this, newsDetail);
		ArrayList<Integer> opts = new ArrayList<Integer>();
		opts.add(1);
		opts.add(2);
		opts.add(3);
		opts.add(4);
		opts.add(5);
		optView.setOpts(opts);
		optView.setViewDelegate(new CommonOptView.OptListener() {
			@Override
			public void onCommentRequested(boolean changed) {
				Intent intent = new Intent(NewsDetailsActivity.this, CommonInputActivtiy.class);
				intent.putExtra("KEY_INPUT_HINT", "评论");
				// Request 3000 marks a new comment in onActivityResult; the changed flag is not
				// used.
				startActivityForResult(intent, 3000);
				// Passing 0 and 0 opens the input screen with no transition.
				overridePendingTransition(0, 0);
			}
		});
		((FrameLayout) findViewById(R.id.tool_bar_layout)).addView(optView);
	}

	void injectPhotoTapScript() {
		try {
			// Calls addPhotoTapEvent from the page's scripts; any exception from the call is
			// swallowed.
			webView.loadUrl("javascript:addPhotoTapEvent()");
		} catch (Exception e) {
		}
	}

	final void loadMoreComments() {
		// Requests 50 comments with order "latest" from the current offset and cursor for this
		// article.
		ContentApi.getInstance().loadComments(newsFeed.bigID, offset, 50, "latest", cursor,
				new DetailsCommentLoadListener(this));
	}

	final void refreshCommentList() {
		// Redraws from the comments ContentApi has cached under this article's id.
		refreshCommentList(ContentApi.getInstance().commentCache.get(newsFeed.bigID));
	}

	/**
	 * Shows the given comments under a title with the article's comment count (the server's, from
	 * the feed item until the detail arrives; the number given when that is 0); an empty list
	 * leaves the rows the adapter had.
	 */
	final void refreshCommentList(ArrayList<Comment> comments) {
		// For example, with no detail yet, a feed count of 0 and 3 comments given, total becomes 3
		// and the title shows (3); with 0 comments it shows the empty-list prompt instead.
		int total = newsDetail != null ? newsDetail.commentCount : newsFeed.commentCount;
		if (total == 0) {
			total = comments != null ? comments.size() : 0;
		}
		TextView title = (TextView) commentHeader.findViewById(R.id.txt_title);
		title.setTextColor(Color.rgb(0x96, 0x96, 0x96));
		title.setText(total > 0 ? String.format("热门评论 (%d)", total) : "还没人评论，快抢沙发!");
		adapter.setData(comments);
		footerView.setVisibility(View.INVISIBLE);
		footerView.setStatus(1);
	}

	final void onActionSuccess() {
		offset = 0;
		cursor = 0;
		// Reloads through DetailsPositionListener rather than the paging listener, so a reload
		// after posting is handled apart from ordinary paging.
		ContentApi.getInstance().loadComments(newsFeed.bigID, offset, 50, "latest", cursor,
				new DetailsPositionListener(this));
	}

	final void performAction(NewsItem item) {
		// Opens another details screen for the given article, which loads its own detail and
		// comments.
		Intent intent = new Intent(this, NewsDetailsActivity.class);
		intent.putExtra("NEWSFEED", item);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
	}

	final void openChannel(int channelId, String channelName) {
		// Opens the channel feed with 1 as the group-or-channel value.
		NewsFeedActivity.start(this, channelId, 1, channelName);
	}

	final void showSettingsPanel() {
		settingsMask.setVisibility(View.VISIBLE);
		settingsPanel.setVisibility(View.VISIBLE);
		// Shows the mask, then slides the panel from one panel height above its place down to 0
		// over 200 ms.
		ObjectAnimator.ofFloat(settingsPanel, "translationY", -settingsPanel.getHeight(), 0).setDuration(200).start();
	}

	final void hideSettingsPanel() {
		// Reverse slide; DetailsHideAnimatorListener receives the end of the animation, and the
		// views stay visible until then.
		ObjectAnimator animator = ObjectAnimator.ofFloat(settingsPanel, "translationY", 0, -settingsPanel.getHeight());
		animator.addListener(new DetailsHideAnimatorListener(this));
		animator.setDuration(200).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 3000 is a new comment, 3001 a reply to replyCommentId.
		if (resultCode == Activity.RESULT_OK && data != null && (requestCode == 3000 || requestCode == 3001)) {
			String input = data.getStringExtra("KEY_INPUT_VALUE");
			if (!TextUtils.isEmpty(input)) {
				// TabInfo carries the comment: tabCode holds the text, tabIcon the reply target
				// and tabName the article id.
				TabInfo info = new TabInfo();
				info.tabCode = input;
				// A reply id is sent only for 3001 with an id set; a plain comment sends an empty
				// string.
				info.tabIcon = requestCode == 3001 && replyCommentId != null ? replyCommentId : "";
				info.tabName = newsFeed.bigID;
				// Cleared before the request, so a later reply needs a fresh id.
				replyCommentId = "";
				ContentApi.getInstance().addComment(info, new DetailsResultListener(this));
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// On exit, this screen slides out to the right while the one below holds.
		overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		// Detaching the client stops onPageFinished from reaching the progress bar and the script
		// injection after destroy.
		webView.setWebViewClient(null);
		// The WebView is handed to DetailsWebViewDestroyRunnable after the zoom-controls timeout
		// rather than at once.
		webView.postDelayed(new DetailsWebViewDestroyRunnable(this), ViewConfiguration.getZoomControlsTimeout());
		super.onDestroy();
	}

	/**
	 * Opens the image viewer at the tapped image of the article.
	 */
	private void openImageViewer(String clickedUrl) {
		ArrayList<String> imgUrls = new ArrayList<String>();
		List<String> images = newsDetail != null ? newsDetail.imgList : null;
		if (images != null && images.size() > 0) {
			imgUrls.addAll(images);
		} else {
			// With no image list from the detail, the viewer shows only the tapped image.
			imgUrls.add(clickedUrl);
		}
		Intent intent = new Intent(this, NewsImageShowActivity.class);
		intent.putStringArrayListExtra("IMAGE_URLS", imgUrls);
		// For example, with images [a, b, c] a tap on b opens at index 1; a URL missing from the
		// list gives indexOf -1, clamped to 0.
		intent.putExtra("IMAGE_INIT_INDEX", Math.max(0, imgUrls.indexOf(clickedUrl)));
		startActivity(intent);
	}

	private class ArticleWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The injected script reports an image tap as the image URL plus this marker.
			if (url != null && url.endsWith("#WeCanReadPhotos")) {
				// Strips the marker to get the image URL and consumes the load, so the WebView
				// does not navigate.
				openImageViewer(url.replace("#WeCanReadPhotos", ""));
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Hides the spinner and wires image taps each time a page finishes.
			progressBar.setVisibility(View.GONE);
			injectPhotoTapScript();
		}
	}
}
