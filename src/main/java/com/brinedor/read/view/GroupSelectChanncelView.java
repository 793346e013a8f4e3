/*
 * Lets the user pick channels of a NewsGroup in a grid and submit them. The selection array runs
 * parallel to cates. Grid taps flip entries there, and isChanged compares them with each channel's
 * isSelected. saveSelection copies them in, and clearSelectionState copies the stored flags back
 * out. setCurrentGroup rebuilds that array and the default-group switch, and show reuses them when
 * the same group is passed again. hide slides the panel up, and isAnimating blocks a second hide
 * while one runs.
 */
package com.brinedor.read.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.read.R;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.news.NewsCategory;
import com.brinedor.read.news.NewsGroup;

import java.util.ArrayList;

/**
 * Channel selector of one news group, dropped over the feed: a grid of the group's channels whose
 * taps are kept apart from the channels' own isSelected until submitted, a switch that makes the
 * group the one opened by default, and a submit button.
 */
public class GroupSelectChanncelView extends LinearLayout {

    public interface PopListener {
        void onPopShown();

        void onPopDismissed();

        void onGroupChanged();
    }

    Context context;
    PopListener listener;
    ChannelAdapter adapter;
    /**
     * Set by hide; a hide called during the animation returns at once.
     */
    boolean isAnimating;
    private NewsGroup group;
    private ArrayList<NewsCategory> cates = new ArrayList<NewsCategory>();
    /**
     * Starts empty to match the empty cates, so the count is 0 before any group is set.
     */
    private boolean[] selection = new boolean[0];
    private GridView gridView;
    private SwitchView defaultSwitch;

    public GroupSelectChanncelView(Context context) {
        this(context, null);
    }

    public GroupSelectChanncelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_group_select_channel, this);
        gridView = (GridView) findViewById(R.id.grid_channels);
        defaultSwitch = (SwitchView) findViewById(R.id.switch_default_group);
        adapter = new ChannelAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes cates and selection directly; only the pending state
                // changes, not the channel.
                selection[position] = !selection[position];
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new GroupSubmitClickListener(this));
    }

    public void setPopListener(PopListener listener) {
        this.listener = listener;
    }

    public void setCurrentGroup(NewsGroup group) {
        // group must not be null, because its cates and groupID are read.
        this.group = group;
        // A group without cates gets an empty list, so the grid and the array have length 0.
        cates = group.cates != null ? group.cates : new ArrayList<NewsCategory>();
        // A fresh array sized to the channels and filled from their stored flags, so taps made for
        // the previous group are dropped.
        selection = new boolean[cates.size()];
        clearSelectionState();
        adapter.notifyDataSetChanged();
        // The switch is on when the saved default group id equals this group's id.
        defaultSwitch.setChecked(Prefs.getDefaultOpenGroupId() == group.groupID);
        // A new switch listener bound to this group replaces the old one on every call.
        defaultSwitch.setOnCheckedChangeListener(new GroupSwitchListener(this, group));
    }

    public void show(NewsGroup group) {
        // The same group by reference keeps the pending selection, so taps not yet submitted
        // survive a hide and a show.
        if (group != this.group) {
            setCurrentGroup(group);
        }
        // hide leaves the panel at minus its height, so the offset is reset before it is shown.
        setTranslationY(0);
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onPopShown();
        }
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void dismiss() {
        hide();
    }

    /**
     * Slides the panel up; GroupSelectAnimListener hides it when the animation ends.
     */
    void hide() {
        if (isAnimating || !isShowing()) {
            return;
        }
        isAnimating = true;
        // Slides from 0 to minus the view height over 200 ms; for example, a 300 px panel ends at
        // -300.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0, -getHeight());
        animator.setDuration(200);
        animator.addListener(new GroupSelectAnimListener(this));
        animator.start();
    }

    boolean isChanged() {
        for (int i = 0; i < cates.size(); i++) {
            // One differing flag is enough; arrays that match everywhere mean a submit would
            // change nothing.
            if (selection[i] != cates.get(i).isSelected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the taps into the channels, which NewsFeedManager.cates holds too.
     */
    void saveSelection() {
        for (int i = 0; i < cates.size(); i++) {
            cates.get(i).isSelected = selection[i];
        }
    }

    void clearSelectionState() {
        for (int i = 0; i < cates.size(); i++) {
            selection[i] = cates.get(i).isSelected;
        }
    }

    class ChannelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cates.size();
        }

        @Override
        public Object getItem(int position) {
            return cates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are reused TextViews; text, background and colour are set on every call, so a
            // recycled cell shows the right state.
            TextView cell = (TextView) convertView;
            if (cell == null) {
                cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(14);
                // Rows are a fixed 36 dp high and span the column width.
                cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        TCommUtil.dip2px(context, 36)));
            }
            cell.setText(cates.get(position).cateName);
            cell.setBackgroundResource(selection[position] ? R.drawable.channel_selected : R.drawable.channel_normal);
            cell.setTextColor(selection[position] ? 0xFFFFFFFF : 0xFF555555);
            return cell;
        }
    }
}
