/*
 * Lists the threads of one group, passed in as a serialized GroupModel under "GROUPMODEL".
 * onCreate builds the views, registers a receiver for the add and delete refresh broadcasts, shows
 * the spinner and asks PostManager for the first page. Clicks, scrolls, load results and
 * broadcasts go to listener objects constructed with this activity. Shown threads are read from
 * PostManager's per-group cache, not from the load reply, and paging state lives in page and
 * lastItemId. The add button opens a composer chosen by the group's addingMode; one mode instead
 * runs an image pick, crop and tag flow through onActivityResult.
 */
package com.brinedor.read.group;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;
import com.brinedor.read.comment.PostManager;
import com.brinedor.read.comment.Topic;
import com.brinedor.read.common.LightModeManager;
import com.brinedor.read.group.add.AddTagsActivity;
import com.brinedor.read.group.add.AddThreadActivity;
import com.brinedor.read.group.add.AddWhisperActivity;
import com.brinedor.read.view.FooterView;
import com.brinedor.read.view.crop.SquareImageCropActivity;

import java.util.ArrayList;

/**
 * Thread列表
 */
public class ThreadListActivity extends BaseGestureActivity {
    ProgressBar progressBar;
    ThreadListAdapter adapter;

    private ListView listView;
    private GroupModel groupModel;
    /**
     * The paging cursor passed to loadPosts; reload resets both fields to 0 to fetch from the
     * start.
     */
    int page;
    long lastItemId;
    FooterView footerView;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives only as long as this
     * activity.
     */
    BroadcastReceiver refreshReceiver = new ThreadListReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_threads_list);

        setGestureEnabled(true);

        // initViews and loadThreads read groupModel without a null check, so the intent must carry
        // it.
        groupModel = (GroupModel) (getIntent().getSerializableExtra("GROUPMODEL"));
        footerView = new FooterView(this);
        footerView.setVisibility(View.INVISIBLE);

        initViews();
        registerRefreshReceiver();

        progressBar.setVisibility(View.VISIBLE);
        loadThreads();
    }

    /**
     * Redraws from the cache and jumps to the first row.
     */
    final void refresh() {
        showThreads();
        scrollToTop();
    }

    final void reload() {
        page = 0;
        lastItemId = 0;
        loadThreads();
    }

    /**
     * 注册刷新广播
     */
    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH_THREAD_LIST_AFTER_ADDING");// 刷新
        filter.addAction("REFRESH_THREAD_LIST_AFTER_DELETING");// 删除
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    private void initViews() {
        TextView titleTxt = (TextView) findViewById(R.id.txt_title);
        if (groupModel != null && !TextUtils.isEmpty(groupModel.title)) {
            titleTxt.setTextColor(LightModeManager.getIconColor());
            titleTxt.setText(groupModel.title);
        }

        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new ThreadListBackListener(this));
        FrameLayout addBtn = (FrameLayout) findViewById(R.id.btn_send);
        addBtn.setOnClickListener(new ThreadListClickListener(this));
        // GROUP_NONE hides the add button with INVISIBLE, so it still keeps its space in the title
        // bar.
        addBtn.setVisibility(groupModel.addingMode == GroupType.GROUP_NONE.getValue() ? View.INVISIBLE : View.VISIBLE);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listView = (ListView) findViewById(R.id.listview);
        // Added here, before showThreads sets any adapter.
        listView.addFooterView(footerView);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    private void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }

    }

    final void loadThreads() {
        // Requests 30 posts per page, sorted "latest", from the current page and lastItemId
        // cursor, for this group's string id.
        PostManager.getInstance().loadPosts(groupModel.groupIDStr, page, 30, "latest", lastItemId, new ThreadListStateListener(this));
    }

    /**
     * Returns the cached list for this group, or a new empty list when none is cached, so the
     * adapter never receives null.
     */
    private ArrayList<Topic> getCachedThreads() {
        ArrayList<Topic> threads = PostManager.getInstance().postsByGroup.get(groupModel.groupIDStr);

        if (threads == null) {
            threads = new ArrayList<Topic>();
        }

        return threads;
    }

    final void showThreads() {
        ArrayList<Topic> threadItems = getCachedThreads();

        // The adapter and item-click listener are created on the first show only; later shows hand
        // the new list to the existing adapter.
        if (adapter == null) {
            adapter = new ThreadListAdapter(this, threadItems, ThreadCellType.THREAD_CELL_LIST);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ThreadItemClickListener(this));
        } else {
            adapter.updateThreads(threadItems);
        }
        footerView.setVisibility(View.INVISIBLE);
        footerView.setStatus(1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    /**
     * 打开Thread
     */
    void openThread(Topic item) {
        if (item != null) {
            Intent intent = new Intent(ThreadListActivity.this, ThreadViewActivity.class);
            intent.putExtra("THREADITEM", item);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
        }
    }

    /**
     * 添加Thread
     */
    void onAddClick(View addBtn) {
        if (groupModel != null) {
            Intent intent = null;
            // Secret groups open the whisper composer, nice groups start the image pick flow and
            // set no intent here, and any other mode opens the plain thread composer. Each
            // composer gets the group id as "GID".
            if (groupModel.addingMode == GroupType.GROUP_SECRET.getValue()) {
                intent = new Intent(ThreadListActivity.this, AddWhisperActivity.class);
                intent.putExtra("GID", groupModel.groupIDStr);
            } else if (groupModel.addingMode == GroupType.GROUP_NICE.getValue()) {
                pickImage();
            } else {
                intent = new Intent(ThreadListActivity.this, AddThreadActivity.class);
                intent.putExtra("GID", groupModel.groupIDStr);
            }

            if (intent != null) {
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
            }
        }
    }

    private void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            // Request code 3021 marks the gallery pick and 3022 marks the crop; onActivityResult
            // dispatches on these.
            startActivityForResult(intent, 3021);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(ThreadListActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled pick, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3021:
                    if (data != null) {
                        Uri selectedImageUri = data.getData();
                        if (selectedImageUri != null) {
                            Intent intent = new Intent();
                            intent.setClass(ThreadListActivity.this, SquareImageCropActivity.class);
                            // The picked image URI goes to the square crop screen, with MAX_WIDTH
                            // set to 960.
                            intent.putExtra("MAX_WIDTH", 960);
                            intent.setData(selectedImageUri);
                            try {
                                startActivityForResult(intent, 3022);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    }
                    break;
                case 3022:
                    // After a successful crop the tag screen opens for this group. Only the group
                    // id is passed on; the crop result's data is not read here.
                    Intent crop = new Intent();
                    crop.setClass(ThreadListActivity.this, AddTagsActivity.class);
                    crop.putExtra("GID", groupModel.groupIDStr);
                    startActivity(crop);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
                    break;
                default:
                    break;
            }
        }
    }
}
