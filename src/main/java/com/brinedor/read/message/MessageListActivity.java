/*
 * Pages through the "all" messages with MessageManager. A request goes out only when none is in
 * flight and an earlier one has not failed. Each successful reply stores the next offset and the
 * list's mixid for the next request. It then replaces the adapter's list with the manager's whole
 * stored list for "all". The first page, at offset 0, also clears the manager's unread counters
 * and broadcasts a local refresh, so other screens redraw their markers.
 */
package com.brinedor.read.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.read.BaseGestureActivity;
import com.brinedor.read.R;
import com.brinedor.read.Utils.DateUtils;
import com.brinedor.read.Utils.ImageUtils;
import com.brinedor.read.comment.Callbacks;

import java.util.ArrayList;

/**
 * The user's messages, newest first, a page at a time as the list scrolls to its end. Opening it
 * marks them read: the unread counts are cleared and the main screen's markers redrawn.
 */
public class MessageListActivity extends BaseGestureActivity {

    static final String SRC_TYPE = "all";

    private final ArrayList<Message> messages = new ArrayList<Message>();
    private MessageAdapter adapter;
    private TextView emptyView;
    /**
     * Set while a request is in flight, so the many scroll callbacks at the list's end send only
     * one request.
     */
    boolean loading;
    /**
     * Cleared by the first failed reply, after which no more pages are asked for.
     */
    boolean hasMore = true;
    /**
     * Offset and mixid come from the last successful reply and are sent back with the next
     * request.
     */
    int nextOffset;
    long mixid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGestureEnabled(true);
        setContentView(R.layout.activity_message_list);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        emptyView = (TextView) findViewById(R.id.txt_empty);
        emptyView.setVisibility(View.GONE);
        ListView listView = (ListView) findViewById(R.id.listview);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible; 20 rows with the first visible at 14 and 6
                // visible gives 14 + 6 = 20, so the next page loads. An empty list never triggers
                // this, so the first page comes from the call at the end of onCreate.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMessages();
                }
            }
        });
        loadMessages();
    }

    final void loadMessages() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // Copied into a final local so the callback can tell whether this reply was for the first
        // page, even if nextOffset has changed by then.
        final int offset = nextOffset;
        MessageManager.getInstance().requestMessages(SRC_TYPE, offset, mixid, new Callbacks.StatusCallback() {
            @Override
            public void onResult(boolean status, int next, long listMixid) {
                loading = false;
                if (status) {
                    nextOffset = next;
                    mixid = listMixid;
                    messages.clear();
                    // After a success the manager must hold a list under SRC_TYPE; the whole list
                    // is copied each time instead of only the new page.
                    messages.addAll(MessageManager.getInstance().notificationsByType.get(SRC_TYPE));
                    adapter.notifyDataSetChanged();
                    // Only the first page marks messages read; later pages leave the counters
                    // alone.
                    if (offset == 0) {
                        MessageManager.getInstance().unreadCount = 0;
                        MessageManager.getInstance().unreadCounts.clear();
                        sendBroadcast(new Intent("REFRESH_NOTIFICATION_UNREAD_MESSAGES_LOCAL"));
                    }
                } else {
                    hasMore = false;
                }
                // The empty text is updated after every reply, failed ones too, from what the list
                // holds now.
                emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The exit animation is set right after finishing, so the screen slides out to the right.
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MessageListActivity.this).inflate(R.layout.item_message, parent, false);
            }
            Message message = messages.get(position);
            // Without a user, or with an empty user name, the row shows "[匿名]" ahead of the
            // action.
            String name = message.user != null && !TextUtils.isEmpty(message.user.userName) ? message.user.userName : "[匿名]";
            ((TextView) convertView.findViewById(R.id.txt_username)).setText(name + " " + message.action);
            ((TextView) convertView.findViewById(R.id.txt_body)).setText(message.body);
            ((TextView) convertView.findViewById(R.id.txt_time)).setText(DateUtils.formatTimeAgo(message.date) + "前");
            ImageUtils.displayImage((ImageView) convertView.findViewById(R.id.img_user),
                    message.user != null ? message.user.userHead : null);
            // Reused rows are filled again in full, including the image, so no row keeps another
            // message's data.
            return convertView;
        }
    }
}
