/*
 * Screen that shows one thread and its comments. The Topic in the "THREADITEM" extra starts a
 * detail load through PostManager; setupList later builds a one-time header cell, attaches a
 * CommentAdapter and requests the first comment page through ContentApi, and updateComments shows
 * ContentApi.commentCache for the thread's bigID. Posting goes through CommonInputActivtiy with
 * request code 3000 for a new comment or 3001 for a reply, then through ContentApi.addComment.
 * currentThread must be set before setupList, refreshHeader, showOptions or submitComment run,
 * since each reads it.
 */
package com.brinedor.read.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;
import com.brinedor.read.comment.CommentAdapter;
import com.brinedor.read.comment.Comment;
import com.brinedor.read.comment.ContentApi;
import com.brinedor.read.comment.PostManager;
import com.brinedor.read.comment.TabInfo;
import com.brinedor.read.comment.Topic;
import com.brinedor.read.common.CommonInputActivtiy;
import com.brinedor.read.common.LightModeManager;
import com.brinedor.read.view.CommonOptView;
import com.brinedor.read.view.FooterView;

import java.util.ArrayList;

public class ThreadViewActivity extends BaseGestureActivity {

    ListView listView;
    CommentAdapter commentAdapter;
    /**
     * The Topic passed in from the list; loadThreadDetail and loadComments use its bigID.
     */
    Topic thread;
    /**
     * Paging state for comment loads; reloadComments sets both back to 0.
     */
    int page;
    long cursor;
    /**
     * Comment id a reply points at; CommentActionListener.onReply sets it, and it is cleared for
     * plain comments and after each submit, with null or empty sent as "".
     */
    String replyTargetId;
    FooterView footerView;
    /**
     * Never assigned inside this class; the header, the counts, the option bar, posting and the
     * refresh broadcast all read it.
     */
    Topic currentThread;
    ProgressBar progressBar;
    private FrameLayout toolBarLayout;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thread_detail);
        setGestureEnabled(true);

        // May be null when the extra is missing; initViews then leaves the title unset and
        // loadThreadDetail does nothing.
        thread = (Topic) getIntent().getSerializableExtra("THREADITEM");

        // Made here but added to the list only by updateComments, on the first update.
        footerView = new FooterView(this);
        footerView.setVisibility(View.INVISIBLE);

        initViews();
    }

    private void initViews() {
        Button backBtn = (Button) findViewById(R.id.btn_cancel);
        backBtn.setOnClickListener(new ThreadViewBackClickListener(this));

        TextView titleView = (TextView) findViewById(R.id.txt_title);
        if ( thread != null ) {
            titleView.setTextColor(LightModeManager.getIconColor());
            titleView.setText(TextUtils.isEmpty(thread.title) ? "" : thread.title);
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        toolBarLayout = (FrameLayout) findViewById(R.id.tool_bar_layout);

        listView = (ListView) findViewById(R.id.listview);
        listView.setOnScrollListener(new ThreadViewScrollListener(this));
        // The list starts with no header or adapter; both are attached in setupList.
        loadThreadDetail();
    }

    private void loadThreadDetail() {
        if (thread != null) {
            String tid = thread.bigID;
            progressBar.setVisibility(View.VISIBLE);
            // The detail request goes by the thread's bigID, and the spinner is shown before it
            // starts.
            PostManager.getInstance().loadPostDetail(tid, new ThreadViewDataListener(this));
        }
    }

    /**
     * Rebinds the existing header with currentThread's current values; before buildHeaderView has
     * made and tagged the header, it does nothing.
     */
    final void refreshHeader() {
        if (headerView != null) {
            ThreadCell.ViewHolder holder = (ThreadCell.ViewHolder) headerView.getTag();
            if (holder != null) {
                ThreadCell.bindData(holder, currentThread, ThreadViewActivity.this, ThreadCellType.THREAD_CELL_DETAIL);
                holder.content.setTextColor(LightModeManager.getInstance().getTextColor());
            }
        }
    }

    private View buildHeaderView(Topic thread) {
        // Built once; later calls return the same view without rebinding, so changes go through
        // refreshHeader. When both tags exist only the picture listener is attached.
        if (headerView == null) {
            headerView = new ThreadCell(this);
            ThreadCell.ViewHolder holder = ThreadCell.createHolder(headerView);
            headerView.setTag(holder);
            ThreadCell.bindData(holder, thread, ThreadViewActivity.this, ThreadCellType.THREAD_CELL_DETAIL);
            // 112 tags a picture attachment, 222 a video attachment
            if (holder.imageContainer.findViewWithTag(112) != null) {
                holder.imageContainer.setOnClickListener(new ThreadViewNewsClickListener(this));
            } else if (holder.imageContainer.findViewWithTag(222) != null) {
                holder.imageContainer.findViewWithTag(222).setOnClickListener(new ThreadViewVideoClickListener(this));
            }

            holder.content.setTextColor(LightModeManager.getInstance().getTextColor());
        }

        return headerView;
    }

    final void loadComments() {
        // Loads up to 50 comments in "latest" order using thread.bigID and the current page and
        // cursor.
        ContentApi.getInstance().loadComments(thread.bigID, page, 50, "latest", cursor, new ThreadViewCommentListener(this));
    }

    final void setupList() {
        View headerView = buildHeaderView(currentThread);
        // Added before setAdapter, as ListView expects for header views; false keeps the header
        // row from being selected.
        listView.addHeaderView(headerView, null, false);
        // Starts with null data; updateComments supplies the cached list later.
        commentAdapter = new CommentAdapter(ThreadViewActivity.this, null);
        bindCommentActions();
        listView.setAdapter(commentAdapter);
        loadComments();
    }

    final void updateComments() {
        // May be null when nothing is cached for the thread; it goes to setData as is.
        ArrayList<Comment> list = ContentApi.getInstance().commentCache.get(currentThread.bigID);
        // The footer is added only on the first update, so repeated updates do not stack footers.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }

        commentAdapter.setData(list);
        footerView.setVisibility(View.INVISIBLE);
        footerView.setStatus(1);
    }

    /**
     * Shows option codes 1, 2 and 3 for everyone plus 6 when currentThread.isOwner is true or 7
     * otherwise; ThreadViewOptListener handles the choice. Each call adds a new view to
     * toolBarLayout.
     */
    final void showOptions(){
        CommonOptView optView = new CommonOptView(this, currentThread);
        ArrayList<Integer> opts = new ArrayList<Integer>();
        opts.add(1);
        opts.add(2);
        opts.add(3);
        if (currentThread.isOwner) {
            opts.add(6);
        } else {
            opts.add(7);
        }

        optView.setOpts(opts);
        optView.setViewDelegate(new ThreadViewOptListener(this));
        toolBarLayout.addView(optView);
    }

    final void openCommentInput() {
        Intent mainIntent = new Intent( this,
                CommonInputActivtiy.class);
        mainIntent.putExtra("KEY_INPUT_HINT", "评论");
        // Request code 3000 marks a top-level comment in onActivityResult; the 0, 0 transition
        // turns off the opening animation.
        startActivityForResult(mainIntent, 3000);
        overridePendingTransition(0, 0);
    }

    /**
     * Carries currentThread so ThreadListFragment.onRefreshBroadcast can copy its comment and like
     * counts onto the listed row.
     */
    void sendRefreshBroadcast(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("REFRESH_THREAD_DATA_KEY", currentThread);
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled input or missing data posts nothing. For 3000 the reply target is cleared
        // first, so an id left from an abandoned reply cannot turn a plain comment into a reply;
        // 3001 keeps the id onReply stored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 3000) {
                String str = data.getStringExtra("KEY_INPUT_VALUE");
                Log.v("TheadViewActivity","TheadViewActivity CommonInputActivtiyinput:" +str);
                replyTargetId = "";
                submitComment(str);
            } else if (requestCode == 3001) {
                String str = data.getStringExtra("KEY_INPUT_VALUE");
                submitComment(str);
            }
        }
    }

    private void submitComment(String str) {
        if (!TextUtils.isEmpty(str)) {
            // The comment travels in TabInfo: tabCode holds the text, tabIcon the reply target and
            // tabName the thread's bigID; empty text posts nothing.
            TabInfo tabInfo = new TabInfo();
            tabInfo.tabCode = str;
            tabInfo.tabIcon = replyTargetId != null ? replyTargetId : "";
            tabInfo.tabName = currentThread.bigID;
            // Cleared before the request completes, so the next comment starts as top-level
            // whatever the result.
            replyTargetId = "";
            ContentApi.getInstance().addComment(tabInfo, new CommentPostedListener(this));
        }
    }

    private void bindCommentActions() {
        if (commentAdapter != null) {
            commentAdapter.setListener(new CommentActionListener(this));
        }
    }

    final void reloadComments() {
        // Restarts from the first page; unlike loadComments it reads currentThread.bigID and
        // reports to a ThreadViewLoadListener.
        page = 0;
        cursor = 0;
        ContentApi.getInstance().loadComments(currentThread.bigID, page, 50, "latest", cursor, new ThreadViewLoadListener(this));
    }

    @Override
    public void onBackPressed() {
        // The slide-out animation is set after super starts finishing the activity, so it applies
        // to this exit.
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }
}
