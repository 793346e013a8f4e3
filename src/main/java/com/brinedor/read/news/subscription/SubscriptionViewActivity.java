/*
 * Lists the articles of the Channel passed in the intent and lets the user follow or unfollow it.
 * onCreate sets up the list and footer and makes the first loadMore call. loadMore asks
 * SubscriptionManager for 30 items from skip with mixId. updateList copies the manager's shared
 * subscribes list into the adapter. The subscribe button changes channel.isFollowed only after the
 * manager reports success.
 */
package com.brinedor.read.news.subscription;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;
import com.brinedor.read.comment.Callbacks;
import com.brinedor.read.news.NewsDetailsActivity;
import com.brinedor.read.news.NewsFeedAdapter;
import com.brinedor.read.news.NewsItem;
import com.brinedor.read.view.FooterView;

/**
 * One subscription channel (extra "CHANNEL"): its articles paged 30 at a time, a button that
 * subscribes or unsubscribes, and a tap that opens an article.
 */
public class SubscriptionViewActivity extends BaseGestureActivity {
    NewsFeedAdapter adapter;
    FooterView loadingView;
    View progressView;
    /**
     * Paging values passed to loadSubscribes; both start at 0.
     */
    int skip;
    long mixId;
    private Channel channel;
    private Button subscribeButton;

    public static void start(Activity activity, Channel channel) {
        Intent intent = new Intent(activity, SubscriptionViewActivity.class);
        intent.putExtra("CHANNEL", channel);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        setGestureEnabled(true);
        // The channel is used at once for the title and the adapter, so the intent must carry it.
        channel = (Channel) getIntent().getSerializableExtra("CHANNEL");

        findViewById(R.id.btn_cancel).setOnClickListener(new BackClickListener(this));
        ((TextView) findViewById(R.id.txt_title)).setText(channel.title);
        subscribeButton = (Button) findViewById(R.id.btn_subscribe);
        subscribeButton.setOnClickListener(new ToolbarClickListener(this));
        showSubscriptionState();

        progressView = findViewById(R.id.progressbar);
        loadingView = new FooterView(this);
        loadingView.setVisibility(View.INVISIBLE);
        // The adapter is keyed by the channel's sid and starts with a null item list.
        adapter = new NewsFeedAdapter(this, channel.sid, null);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.addFooterView(loadingView, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnScrollListener(new ScrollLoadListener(this));
        loadMore();
    }

    final void loadMore() {
        SubscriptionManager.getInstance().loadSubscribes(channel.sid, skip, 30, mixId, new SubscribesResultListener(this));
    }

    final void updateList() {
        // Shows the whole list the manager holds, then resets the footer to status 1 and hides it.
        adapter.setItems(SubscriptionManager.getInstance().subscribes);
        loadingView.setStatus(1);
        loadingView.setVisibility(View.INVISIBLE);
    }

    final void openNews(NewsItem item) {
        Intent intent = new Intent(this, NewsDetailsActivity.class);
        intent.putExtra("NEWSFEED", item);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
    }

    final void changeSubscriptionState(View view) {
        // Stays disabled until the callback, so repeated taps cannot send overlapping requests.
        view.setEnabled(false);
        // The target state is the opposite of the current one; the flag changes only on success,
        // so a failed call leaves it as it was.
        final boolean follow = !channel.isFollowed;
        Callbacks.BoolCallback callback = new Callbacks.BoolCallback() {
            @Override
            public void onResult(boolean success) {
                // Re-enabled on success and failure alike.
                subscribeButton.setEnabled(true);
                if (success) {
                    channel.isFollowed = follow;
                    showSubscriptionState();
                } else {
                    // The toast names the direction that failed: subscribing when following was
                    // attempted, unsubscribing otherwise.
                    Toast.makeText(SubscriptionViewActivity.this, follow ? "订阅失败" : "取消订阅失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (follow) {
            SubscriptionManager.getInstance().addSubscription(channel.sid, callback);
        } else {
            SubscriptionManager.getInstance().removeSubscription(channel.sid, callback);
        }
    }

    private void showSubscriptionState() {
        // The label offers the opposite action: a followed channel shows unsubscribe.
        subscribeButton.setText(channel.isFollowed ? R.string.content_unsubscribe : R.string.content_subscribe);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }
}
