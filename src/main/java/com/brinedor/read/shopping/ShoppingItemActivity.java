/*
 * Shows one product with its comments. The list entry arrives in the intent, and loadProduct
 * fetches the full detail. ProductLoadListener then stores it in product, builds the option bar,
 * and calls setupList. setupList adds the detail header and footer, sets the comment adapter and
 * loads the first comment page. Scrolling pages through further comments with skip and lastMixId.
 * New comments and replies go through CommonInputActivtiy with request codes 3000 and 3001, and
 * onActivityResult posts them. After a successful post, the comments reload from the first page.
 */
package com.brinedor.read.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;
import com.brinedor.read.comment.CommentAdapter;
import com.brinedor.read.comment.Comment;
import com.brinedor.read.comment.ContentApi;
import com.brinedor.read.comment.TabInfo;
import com.brinedor.read.common.CommonWebActivity;
import com.brinedor.read.drawable.RoundRectDrawable;
import com.brinedor.read.view.CommonOptView;
import com.brinedor.read.view.FooterView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShoppingItemActivity extends BaseGestureActivity {

	ProgressBar progressBar;
	private FrameLayout toolBarLayout;
	/**
	 * The list entry from the intent. Its bigID keys the detail request and loadComments.
	 */
	private ShoppingItem item;
	/**
	 * The full detail from ShoppingManager, null until ProductLoadListener sets it. The detail
	 * header, web link, comment cache lookup and posting all read it.
	 */
	ShoppingItem product;
	private View detailView;

	ListView listView;
	CommentAdapter commentAdapter;
	/**
	 * skip and lastMixId are the comment paging cursor returned by each successful load.
	 * reloadComments resets both to 0.
	 */
	int skip;
	long lastMixId;
	FooterView footerView;
	/**
	 * Target cid for a reply. ReplyListener sets it, and postComment sends it and then clears it.
	 */
	String replyCid;

	private TextView titleView;

	public ShoppingItemActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_item);
		setGestureEnabled(true);
		item = (ShoppingItem) getIntent().getSerializableExtra("SHOPPITEM");
		// Created here but added to the list only in setupList, together with the detail header.
		footerView = new FooterView(this);
		footerView.setVisibility(View.INVISIBLE);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setText("逛逛");
		titleView.setOnClickListener(new TitleClickListener(this));
		Button backButton = (Button) findViewById(R.id.btn_cancel);
		backButton.setOnClickListener(new ItemBackClickListener(this));
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		toolBarLayout = (FrameLayout) findViewById(R.id.tool_bar_layout);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnScrollListener(new ItemScrollListener(this));

		loadProduct();
	}

	private void loadProduct() {
		// Without an intent item nothing is requested, and the list stays without an adapter.
		if (item != null) {
			String bigID = item.bigID;
			progressBar.setVisibility(View.VISIBLE);
			ShoppingManager.getInstance().loadShopDetail(bigID, new ProductLoadListener(this));
		}
	}

	private View createDetailView(ShoppingItem product) {
		// Inflated and wired once, then reused. Later calls only refill the title, price and
		// image.
		if (detailView == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			detailView = inflater.inflate(R.layout.view_shopping_detail, null);
			Button btn = (Button) detailView.findViewById(R.id.btn_detail);
			RoundRectDrawable drawable = new RoundRectDrawable();
			drawable.setFillColor(Color.rgb(252, 119, 109));
			btn.setBackgroundDrawable(drawable);
			btn.setOnClickListener(new DetailClickListener(this));
		}
		ImageView imageView = (ImageView) detailView.findViewById(R.id.img_shopping);
		TextView titleView = (TextView) detailView.findViewById(R.id.txt_title);
		TextView priceView = (TextView) detailView.findViewById(R.id.txt_price);

		priceView.setTextColor(Color.rgb(252, 119, 109));
		if (this.product != null) {
			titleView.setText(!TextUtils.isEmpty(this.product.title) ? this.product.title : "");
			// The format puts the currency sign in front of the price, so a price of "59" shows as
			// the sign followed by 59. An empty price shows nothing.
			priceView.setText(!TextUtils.isEmpty(this.product.price) ? String.format("\uffe5%s", this.product.price) : "");
		}
		// The image comes from the method's parameter, while the title and price come from the
		// field. setupList passes the field, so both refer to the same object.
		ImageLoader.getInstance().displayImage(product.bigPic, imageView,
				com.brinedor.read.Utils.ImageOptions.getDisplayOptions(), null, null);
		return detailView;
	}

	final void openWeb() {
		Intent intent = new Intent(this, CommonWebActivity.class);
		intent.putExtra("URL", product.url);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
	}

	final void loadComments() {
		// Requests 50 comments in "latest" order after skip, keyed by the intent item's bigID.
		// Each result goes to CommentsFailListener.
		ContentApi.getInstance().loadComments(item.bigID, skip, 50, "latest", lastMixId, new CommentsFailListener(this));
	}

	final void setupList() {
		// The footer and header are added before setAdapter, following the same ordering rule as
		// in ShoppingFragment. This puts the detail header at position 0.
		listView.addFooterView(footerView);
		createDetailView(product);
		listView.addHeaderView(detailView);

		// Starts with no data. showComments fills it from the cache once the first page returns.
		commentAdapter = new CommentAdapter(this, null);
		bindCommentListener();
		listView.setAdapter(commentAdapter);
		loadComments();
	}

	final void showComments() {
		// The cache is keyed by bigID and holds every page loaded so far, so setData replaces the
		// adapter contents with the full list.
		ArrayList<Comment> cachedComments = ContentApi.getInstance().commentCache.get(product.bigID);
		commentAdapter.setData(cachedComments);
		footerView.setVisibility(View.INVISIBLE);
		// Resets the in-flight status so ItemScrollListener can trigger the next page.
		footerView.setStatus(1);
	}

	final void showOptions() {
		CommonOptView optView = new CommonOptView(this, product);
		ArrayList<Integer> opts = new ArrayList<Integer>();
		opts.add(1);
		opts.add(2);
		opts.add(3);
		// The option codes 1, 2, 3 and 5 are handed to CommonOptView unchanged, and comment
		// requests from it go to CommentOptListener.
		opts.add(5);
		optView.setOpts(opts);

		optView.setViewDelegate(new CommentOptListener(this));
		toolBarLayout.addView(optView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			// 3000 is a new comment, so replyCid is cleared first and the post goes out as a
			// top-level comment.
			if (requestCode == 3000) {
				String inputValue = data.getStringExtra("KEY_INPUT_VALUE");
				Log.v("ShoppingItemActivity", "ShoppingItemActivity CommonInputActivtiyinput:" + inputValue);
				replyCid = "";
				postComment(inputValue);
			} else if (requestCode == 3001) {
				String inputValue = data.getStringExtra("KEY_INPUT_VALUE");
				postComment(inputValue);
			}
		}
	}

	private void postComment(String inputValue) {
		// Empty or null input posts nothing and leaves replyCid as it is.
		if (!TextUtils.isEmpty(inputValue)) {
			TabInfo info = new TabInfo();
			// The text goes in tabCode, the reply target in tabIcon ("" for a top-level comment)
			// and the product bigID in tabName.
			info.tabCode = inputValue;
			info.tabIcon = replyCid != null ? replyCid : "";
			info.tabName = product.bigID;
			// Cleared before the request is sent, so a later new comment cannot reuse this reply
			// target.
			replyCid = "";
			ContentApi.getInstance().addComment(info, new CommentPostListener(this));
		}
	}

	private void bindCommentListener() {
		if (commentAdapter != null)
			commentAdapter.setListener(new ReplyListener(this));
	}

	final void reloadComments() {
		// Starting again from 0 makes the reload fetch the newest page, which includes the comment
		// just posted.
		this.skip = 0;
		this.lastMixId = 0;
		ContentApi.getInstance().loadComments(product.bigID, this.skip, 50, "latest", this.lastMixId,
				new CommentsLoadListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super.onBackPressed so that it replaces the transition of the finishing
		// activity.
		overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
	}
}
