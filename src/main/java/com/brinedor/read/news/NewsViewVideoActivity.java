/*
 * Plays a news video as the first header of a comment list, with the comment header, the comments
 * and a footer below it. onCreate reads the feed item from the intent, initViews sets up the back
 * button, the channel title and the scroll listener, and loadVideoNews builds the video view, adds
 * the list headers and footer, and starts the detail and 50-comment loads by bigID. Comments come
 * from ContentApi's shared cache, keyed by bigID, and posting goes through CommonInputActivtiy's
 * result and addComment, as on the article screen. Tapping the title opens that channel's feed
 * through openCategory.
 */
package com.brinedor.read.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.MainActivity;
import com.brinedor.read.R;
import com.brinedor.read.ReadApplication;
import com.brinedor.read.comment.Comment;
import com.brinedor.read.comment.CommentAdapter;
import com.brinedor.read.comment.ContentApi;
import com.brinedor.read.comment.TabInfo;
import com.brinedor.read.common.CommonInputActivtiy;
import com.brinedor.read.view.CommonOptView;
import com.brinedor.read.view.FooterView;
import com.brinedor.read.view.MyVideoView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("JavascriptInterface")
public class NewsViewVideoActivity extends BaseGestureActivity {
	
	/**
	 * Read from "NEWSFEED"; initViews reads its channelName, so the screen needs this extra.
	 */
	NewsItem newsFeed;
	/**
	 * Never assigned in this class; until it is set, the title and postComment use newsFeed.
	 */
	NewsDetail newsDetail;
	
	ListView listView;
	private FrameLayout toolBarLayout;
	private View commentHeader;
	
	CommentAdapter commentAdapter;
	
	String replyText;
	

	int offset;
	long cursor;
	FooterView footerView;
	private boolean isPush;
	/**
	 * Created only by loadVideoNews, so it stays null when bigID is empty.
	 */
	MyVideoView videoView;
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_news_video);
		
		setGestureEnabled(true);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// Same reflective window manager setting as the article screen, cleared in onDestroy.
		setWebViewWindowManager((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
		
		if (getIntent()!=null){
			if (getIntent().hasExtra("NEWSFEED")) {
				newsFeed = (NewsItem)getIntent().getSerializableExtra("NEWSFEED");
			}
			
			if (getIntent().hasExtra("NEWSFEED_ISPUSH")) {
				isPush = getIntent().getBooleanExtra("NEWSFEED_ISPUSH", false);
			}
			
		}
		
		
		footerView = new FooterView(this);
		footerView.setVisibility(View.INVISIBLE);
		initViews();
		
		loadVideoNews();

	}

	@Override
	public void onDestroy() {
		this.setWebViewWindowManager(null);
		try {
			// videoView is null when loadVideoNews skipped its setup; the exception that release
			// then throws is swallowed.
			videoView.release();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Follows mWebViewCore, then mBrowserFrame, to the static sConfigCallback and sets its
	 * mWindowManager; any missing field ends in a swallowed exception and no change.
	 */
	public void setWebViewWindowManager(WindowManager windowManager) {
		try {
			Field configCallbackField = WebView.class
					.getDeclaredField("mWebViewCore").getType()
					.getDeclaredField("mBrowserFrame").getType()
					.getDeclaredField("sConfigCallback");
			configCallbackField.setAccessible(true);
			Object configCallback = configCallbackField.get(null);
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
		btnCancel.setOnClickListener(new VideoBackClickListener(this));
		
		// listView is not assigned yet, so the header inflates without a parent and gets explicit
		// list layout params.
		getCommentHeader();
		toolBarLayout = (FrameLayout)this.findViewById(R.id.tool_bar_layout);
		titleView = (TextView) findViewById(R.id.txt_title);
		// Throws if newsFeed is null, because channelName is read here with no check.
		titleView.setText(newsFeed.channelName);
		titleView.setOnClickListener(new ChannelClickListener(this));
		listView = (ListView) this.findViewById(R.id.listview);
		listView.setVisibility(View.VISIBLE);
		
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		
		
	}

	/**
	 * Opens the feed for the given category, passing 1 as the third argument to
	 * NewsFeedActivity.start.
	 */
	final void openCategory(int categoryID,String channelName) {
		NewsFeedActivity.start(this, categoryID, 1, channelName);
	}
	
	/**
	 * Does nothing when bigID is missing or empty; then refreshCommentList adds the header and
	 * footer later. Header order matters: the video is added first so it sits above the comment
	 * header, and both are added before the adapter.
	 */
	private void loadVideoNews() {
		if (this.newsFeed!=null) {
			String bigId = this.newsFeed.bigID;
			if (!TextUtils.isEmpty(bigId)) {
			
				getCommentHeader().setVisibility(View.INVISIBLE);
				
				videoView = createVideoView();
				listView.addHeaderView(videoView);
				
				listView.addHeaderView(getCommentHeader(), null, false);
				listView.addFooterView(footerView);
				
				commentAdapter = new CommentAdapter(this, null);
				listView.setAdapter(commentAdapter);
				setAdapterListener();
				
				NewsFeedManager.getInstance().loadArticleDetail(bigId, new VideoDetailLoadCallback(this));
				
				requestComments();
			}
		}
		
	}

	/**
	 * Inflates and caches the header once, and makes it neither focusable nor enabled, so it does
	 * not take list clicks.
	 */
	private View getCommentHeader() {
		if(commentHeader==null){
			LayoutInflater lf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			commentHeader = lf.inflate(R.layout.view_comment_header, listView, false);
			commentHeader.setFocusable(false);
			commentHeader.setEnabled(false);
			commentHeader.setFocusableInTouchMode(false);
			
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			commentHeader.setLayoutParams(params);
			commentHeader.setEnabled(false);
		}
		return commentHeader;
	}

	/**
	 * The total comes from newsDetail or newsFeed, then falls back to the cached list size when
	 * the total is zero. A passed-in list larger than that wins; for example, a count of 3 with 7
	 * comments in hand shows (7).
	 */
	void updateCommentTitle(List<Comment> comments) {
		int total = 0;
		if (newsDetail!=null) {
			total = newsDetail.commentCount;
		} else {
			total = newsFeed.commentCount;
		}

		if (total==0) {
			ArrayList<Comment> commentList = ContentApi.getInstance().commentCache.get(newsFeed.bigID);
			total = commentList!=null?commentList.size():0;
		}
		
		if (comments!=null && comments.size()>total) {
			total = comments.size();
			
			if (comments.size()==0) {
				total = 0;
			}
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
	 * Asks for 50 "latest" comments from the current offset and cursor; results go to
	 * VideoCommentLoadListener.
	 */
	final void requestComments(){
		ContentApi.getInstance().loadComments(newsFeed.bigID, offset, 50, "latest", cursor,new VideoCommentLoadListener(this) );
	}

	/**
	 * The height is 0.67 of the screen width, truncated; a 1080-pixel-wide screen gives 723
	 * pixels.
	 */
	private int getVideoHeight() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int videoHeight = (int) (width*0.67);
		return videoHeight;
	}

	/**
	 * Sized for use as a list header, with the full width and the computed height, and with a
	 * MediaController attached for playback controls.
	 */
	private MyVideoView createVideoView() {
		int videoHeight = getVideoHeight();
		MyVideoView video = new MyVideoView(this);
		video.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				videoHeight));
		MediaController controller = new MediaController(this);
		video.setMediaController(controller);
		return video;
	}
	

	final void refreshCommentList(){
		listView.setVisibility(View.VISIBLE);
		
		HashMap<String, ArrayList<Comment>> commentCache = ContentApi.getInstance().commentCache;
		ArrayList<Comment> comments = commentCache.get(newsFeed.bigID);
		// No footer means loadVideoNews never set up the list, so the header and footer are added
		// on the first refresh.
		if (listView.getFooterViewsCount()==0) {

			getCommentHeader().setVisibility(View.VISIBLE);
			listView.addHeaderView(getCommentHeader(), null, false);
			listView.addFooterView(footerView);
			updateCommentTitle(comments);
		}
		
		updateCommentTitle(comments);
		// The cached list may be null when nothing has been stored for this bigID.
		commentAdapter.setData(comments);
		
		getCommentHeader().setVisibility(View.VISIBLE);
		footerView.setVisibility(View.INVISIBLE);
		footerView.setStatus(1);
	}
	
	/**
	 * Adds a new option view to the toolbar on each call, with codes 1, 2, 3 and 5.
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
		opts.add(5);
		opview.setOpts(opts );
		opview.setViewDelegate(new VideoOptListener(this));
		toolBarLayout.addView(opview);
	}

	/**
	 * The result comes back to onActivityResult as request code 3000, a top-level comment.
	 */
	final void startCommentInput(){
		Intent intent = new Intent(this,CommonInputActivtiy.class);
		intent.putExtra("KEY_INPUT_HINT", "评论");
		startActivityForResult(intent, 3000);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK && data!=null){
			// Code 3000 clears replyText so the post is not a reply; code 3001 keeps it as the
			// reply id.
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
	 * Ignores empty text. tabCode carries the text, tabIcon the reply id and tabName the bigID;
	 * replyText is cleared after each send.
	 */
	private void postComment(String commentText){
		if(!TextUtils.isEmpty(commentText)){
			TabInfo info= new TabInfo();
			info.tabCode = commentText;//内容
			info.tabIcon = replyText != null? replyText : "";//replyid
			info.tabName = this.newsDetail != null ? this.newsDetail.bigID : this.newsFeed.bigID;//big id
			replyText = "";
			ContentApi.getInstance().addComment(info, new VideoActionListener(this));
		}
	}
	
	private void setAdapterListener(){
		if(commentAdapter != null){
			commentAdapter.setListener(new VideoReplyListener(this));
		}
	}
	
	/**
	 * Restarts paging at offset 0 and cursor 0, with a separate listener from requestComments.
	 */
	final void reloadComments(){
		this.offset = 0;
		this.cursor = 0;
		ContentApi.getInstance().loadComments(newsFeed.bigID, offset, 50, "latest", cursor,new VideoCommentPageListener(this) );
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
		// After a push launch, leaving also starts MainActivity; NEW_TASK is needed because the
		// application context starts it.
		if(this.isPush) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(ReadApplication.getAppContext(), MainActivity.class);
			ReadApplication.getAppContext().startActivity(intent);
		}
	}

	
	
}
