package com.brinedor.read;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedor.read.Utils.ImageOptions;
import com.brinedor.read.group.GroupManager;
import com.brinedor.read.group.GroupModel;
import com.brinedor.read.group.ThreadListActivity;
import com.brinedor.read.message.MessageListActivity;
import com.brinedor.read.message.MessageManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 群组: the group tab of the main screen. Lists every group; a tap opens its threads. The title bar
 * shows the group messages not yet read (tap: message list) and a button that reloads the groups.
 */
public class GroupFragment extends Fragment {

    private LinearLayout groupsLayout;
    private ProgressBar progressBar;
    private TextView unreadView;

    public GroupFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group, container, false);
        groupsLayout = (LinearLayout) rootView.findViewById(R.id.ly_groups);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        unreadView = (TextView) rootView.findViewById(R.id.txt_unread_count);
        unreadView.setOnClickListener(new GroupPrimaryClickListener(this));
        rootView.findViewById(R.id.btn_refresh).setOnClickListener(new GroupSecondaryClickListener(this));
        refreshData();
        if (GroupManager.getInstance().isEmpty()) {
            loadGroups();
        } else {
            refreshGroups();
        }
        return rootView;
    }

    final void loadGroups() {
        progressBar.setVisibility(View.VISIBLE);
        GroupManager.getInstance().loadGroups(new GroupLoadCallback(this));
    }

    final void refreshGroups() {
        progressBar.setVisibility(View.GONE);
        groupsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (GroupModel group : GroupManager.getInstance().getAllGroups()) {
            View row = inflater.inflate(R.layout.view_group_item, groupsLayout, false);
            ((TextView) row.findViewById(R.id.txt_title)).setText(group.title);
            ImageLoader.getInstance().displayImage(group.icon, (ImageView) row.findViewById(R.id.img_icon),
                    ImageOptions.getDefaultOptions());
            row.setTag(group);
            row.setOnClickListener(new GroupClickListener(this));
            groupsLayout.addView(row);
        }
    }

    final void startGroupAction(View v) {
        if (v.getTag() instanceof GroupModel) {
            Intent intent = new Intent(getActivity(), ThreadListActivity.class);
            intent.putExtra("GROUPMODEL", (GroupModel) v.getTag());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
        }
    }

    final void handlePrimaryClick() {
        if (unreadView.getVisibility() == View.VISIBLE) {
            unreadView.setVisibility(View.GONE);
            startActivity(new Intent(getActivity(), MessageListActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
        }
    }

    /**
     * Shows the count of unread group messages (tab code 04 counts as TAB_GROUP).
     */
    public void refreshData() {
        if (unreadView != null) {
            Integer count = MessageManager.getInstance().unreadCounts.get("TAB_GROUP");
            unreadView.setText(count != null && count > 0 ? String.valueOf(count) : "");
            unreadView.setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
