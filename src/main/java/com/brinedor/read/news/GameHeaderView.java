package com.brinedor.read.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.Utils.ImageUtils;
import com.brinedor.read.common.Prefs;

import java.util.List;

public class GameHeaderView extends RelativeLayout {

    private RecyclerView recyclerView;

    private HeaderAdapter adapter;

    private List<NewsItem> games;

    Context context;

    public GameHeaderView(Context context) {
        this(context, null);
    }

    public GameHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.header_game, this);
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(context, 2));

        games = Prefs.getGameModelList();

        adapter = new HeaderAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void refresh() {
        games = Prefs.getGameModelList();

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    class HeaderAdapter extends RecyclerView.Adapter  {
        final GameHeaderView gameHeaderView = GameHeaderView.this;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        private HeaderAdapter() {
        }

        @Override
        public int getItemCount() {
            return games == null ? 0 : games.size();
        }

        public void bindItem(ItemViewHolder holder, int position) {
            NewsItem item = games.get(position);

            holder.titleView.setText(item.title);

            holder.titleView.setOnClickListener(new GameHeaderClickListener(this, item));
        }

        public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
            TextView textView = new TextView(context);
            textView.setTextSize(16);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(context.getResources().getColorStateList(R.color.btn_text_color_press_red));
            textView.setPadding(0,
                    ImageUtils.dp2px(context, 4),
                    ImageUtils.dp2px(context, 8),
                    ImageUtils.dp2px(context, 4));

            ItemViewHolder holder = new ItemViewHolder(textView);

            return holder;
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView;
        }
    }
}
