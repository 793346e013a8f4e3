/*
 * Hosts a tab strip and a ViewPager holding one thread-list page for each common group in
 * GroupManager, plus a floating button. If the manager has no groups yet, the view asks it to load
 * them with a callback holding this fragment; otherwise the pager is built at once. The button's
 * action depends on the current group's adding mode: it opens the whisper or thread compose screen
 * with the group id, or starts an image pick. Image-pick results come back through receiveResult,
 * which sends the picked image to cropping and then opens the tag screen for the current group.
 */
package com.brinedor.read;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.brinedor.read.group.GroupManager;
import com.brinedor.read.group.GroupModel;
import com.brinedor.read.group.GroupType;
import com.brinedor.read.group.ThreadListFragment;
import com.brinedor.read.group.add.AddTagsActivity;
import com.brinedor.read.group.add.AddThreadActivity;
import com.brinedor.read.group.add.AddWhisperActivity;
import com.brinedor.read.view.TabNewsPageIndicator;
import com.brinedor.read.view.crop.SquareImageCropActivity;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 聊天群组
 */
public class NGroupFragment extends Fragment implements NewsFragment.ActivityResultListener {
    ViewPager pager = null;
    /**
     * Set to the first common group in setupPager. onFabClick, updateFabVisibility and
     * receiveResult all read it.
     */
    GroupModel currentGroup;
    TabNewsPageIndicator tabIndicator;
    ViewGroup rootView;
    ImageView fabButton;
    /**
     * Captured in onCreate, which runs before onCreateView, so button handlers can use it.
     */
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
            f.set(this, null);

        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (Exception e) {

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_ngrounp, container, false);
        pager = (ViewPager) rootView.findViewById(R.id.pager);

        tabIndicator = (TabNewsPageIndicator) rootView.findViewById(R.id.indicator);
        // Disables the over-scroll glow on the tab strip.
        tabIndicator.setOverScrollMode(View.OVER_SCROLL_NEVER);

        fabButton = (ImageView) rootView.findViewById(R.id.fab_btn);
        // 按钮事件
        fabButton.setOnClickListener(new NGroupClickListener(this));

        // Depending on the manager's state, the pager is built now or after the load callback
        // runs.
        loadGroups();

        return rootView;
    }


    /**
     * Does nothing until a group is set. The secret mode opens AddWhisperActivity, and any mode
     * other than secret or nice opens AddThreadActivity, each with the GID extra. The nice mode
     * only starts the image pick, leaving intent null so nothing else is launched here.
     */
    final void onFabClick(View v) {

        if (currentGroup != null) {
            Intent intent = null;
            if (currentGroup.addingMode == GroupType.GROUP_SECRET.getValue()) {
                intent = new Intent(context, AddWhisperActivity.class);
                intent.putExtra("GID", currentGroup.groupIDStr);
            } else if (currentGroup.addingMode == GroupType.GROUP_NICE.getValue()) {

                openImagePicker();

            } else {
                intent = new Intent(context, AddThreadActivity.class);
                intent.putExtra("GID", currentGroup.groupIDStr);
            }

            if (intent != null) {
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
            }

        }

    }

    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            // The pick is started from the parent fragment, so the result arrives there and not in
            // this fragment's own onActivityResult.
            getParentFragment().startActivityForResult(intent, 3021);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    final GroupManager getGroupManager() {
        return GroupManager.getInstance();
    }

    private void loadGroups() {
        // Loads groups through the callback only when the manager has none. A later call with data
        // already present skips the load.
        if (getGroupManager().isEmpty()) {

            getGroupManager().loadGroups(new NGroupRefreshCallback(this));

        } else {
            setupPager();
        }
    }

    /**
     * Keeps only the state of off-screen pages, and creates a new ThreadListFragment for each
     * visible group.
     */
    private class GroupPagerAdapter extends FragmentStatePagerAdapter {

        List<GroupModel> groups;

        public GroupPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // Takes the common-group list once, at construction, so later changes in the manager
            // aren't seen until a new adapter is built.
            groups = getGroupManager().getCommonGroups();
        }

        @Override
        public Fragment getItem(int position) {
            // Out-of-range positions return null, and getPageTitle returns an empty title for
            // them.
            if (position >= 0 && position < groups.size()) {

                GroupModel group = groups.get(position);

                return ThreadListFragment.newInstance(group);

            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position >= 0 && position < groups.size()) {
                GroupModel group = groups.get(position);

                return group.title;
            } else {
                return "";
            }

        }
    }

    GroupPagerAdapter pagerAdapter = null;


    @Override
    public void receiveResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            // Results other than RESULT_OK are ignored.
            switch (requestCode) {
                case 3021: {
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), SquareImageCropActivity.class);
                            // The crop runs with a MAX_WIDTH of 960 and is also started through
                            // the parent fragment, so its 3022 result follows the same path back
                            // here.
                            intent.putExtra("MAX_WIDTH", 960);
                            intent.setData(uri);
                            try {
                                getParentFragment().startActivityForResult(intent, 3022);
                            } catch (ActivityNotFoundException ex) {

                            }
                        }
                    }
                    break;
                }
                case 3022: {

                    Intent intent = new Intent();

                    // After cropping, opens AddTagsActivity for the current group. The cropped
                    // image is not read in this method.
                    Intent addTagsIntent = new Intent(getActivity(), AddTagsActivity.class);
                    addTagsIntent.putExtra("GID", currentGroup.groupIDStr);
                    startActivity(addTagsIntent);

                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);

                    break;
                }
                default:
                    break;
            }
        }

    }


    final void updateFabVisibility() {
        // Hides the button only for GROUP_NONE and shows it for every other adding mode. This
        // requires currentGroup to be set.
        if (GroupType.fromValue(currentGroup.addingMode) == GroupType.GROUP_NONE) {
            fabButton.setVisibility(View.GONE);
        } else {
            fabButton.setVisibility(View.VISIBLE);
        }
    }


    final void setupPager() {
        // Does nothing while the manager has no groups, which also keeps the get(0) below from
        // failing on an empty list.
        if (!getGroupManager().isEmpty()) {
            // Uses the child fragment manager because the page fragments are nested inside this
            // fragment.
            pagerAdapter = new GroupPagerAdapter(getChildFragmentManager());

            pager.setAdapter(pagerAdapter);

            currentGroup = getGroupManager().getCommonGroups().get(0);
            updateFabVisibility();

            // Sets the tab alignment type to 2.
            tabIndicator.setTabAlignType(2);

            // The adapter is already on the pager here, so the indicator can read page count and
            // titles when it binds. Page changes are then passed to a listener that holds this
            // fragment.
            tabIndicator.setViewPager(pager);
            tabIndicator.setOnPageChangeListener(new NGroupPageChangeListener(this));
        }
    }


}
