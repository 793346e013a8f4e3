package com.brinedor.read;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.read.Utils.ColorUtils;
import com.brinedor.read.comment.Gender;
import com.brinedor.read.comment.User;
import com.brinedor.read.comment.UserManager;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.message.MessageListActivity;
import com.brinedor.read.message.MessageManager;
import com.brinedor.read.news.NewsFeedFragment;
import com.brinedor.read.news.NewsFeedManager;
import com.brinedor.read.news.NewsGroup;
import com.brinedor.read.novel.NovelFragment;
import com.brinedor.read.update.UpdateManager;
import com.brinedor.read.update.UpdateUtils;
import com.brinedor.read.view.GroupSelectChanncelView;
import com.brinedor.read.view.LoadingView;
import com.brinedor.read.view.NewsGroupListView;
import com.brinedor.read.view.PagerSlidingTabStrip;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Top tab fragment: builds one pager page per news group and tints the toolbar and tab strip with
 * a per-page color that animates on page change.
 */
public class NewsFragment extends Fragment {
    /**
     * Indexed by pager position; positions outside the array fall back to DEFAULT_COLOR in
     * getGroupColor.
     */
    private static final int[] GROUP_COLORS = new int[] {
            Color.rgb(60, 72, 83),
            Color.rgb(189, 71, 87),
            Color.rgb(69, 151, 173),
            Color.rgb(0, 160, 138),
            Color.rgb(238, 142, 97),
            Color.rgb(171, 106, 148)

    };

    private static final int[] GROUP_COLORS_FEMALE = new int[] {
            Color.rgb(60, 72, 83),
            Color.rgb(189, 71, 87),
            Color.rgb(69, 151, 173),
            Color.rgb(0, 160, 138),
            Color.rgb(238, 142, 97),
            Color.rgb(171, 106, 148)

    };

    private static final int DEFAULT_COLOR = Color.rgb(60, 72, 83);
    GroupSelectChanncelView channelSelectView;
    ValueAnimator colorAnimator = null;
    ViewGroup rootView;
    ViewPager viewPager = null;
    PagerSlidingTabStrip tabStrip;
    TabPagerAdapter tabAdapter = null;
    NewsGroupListView groupListView;
    View toolbarView;
    TextView unreadCountView;
    TextView usernameView;
    ImageView avatarView;
    ImageView searchView;
    LoadingView loadingView;
    boolean initialized;
    int currentPage;
    int currentGroupId;
    private ActivityResultListener activityResultListener;

    boolean loadPending = false;

    private Gender lastUserSex;
    BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("NewsFragment", "NewsFragmentonCreate");
        // Set on create so the first onResume does not reload; cleared nowhere in this class, so
        // onResume only reloads if it is cleared elsewhere.
        initialized = true;

        registerRefreshReceiver();
        if (Prefs.shouldCheckUpdate()) {
            // The update check runs only when the network type reported is 4.
            if (UpdateUtils.getNetworkType(getActivity()) == 4) {
                UpdateManager.getInstance().checkVersion(new UpdateCheckListener(this));
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();

        // Drop the child fragment manager so a fresh one is created when the fragment is attached again.
        try {
            // Reflection on the support Fragment's private field; any failure is swallowed, so a
            // renamed field just leaves the old manager in place.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (Exception e) {
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_news, container, false);

        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.indicator);
        tabStrip.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tabStrip.setOnTabClickListener(new TabClickListener(this));
        toolbarView = rootView.findViewById(R.id.toolbar);
        unreadCountView = (TextView) rootView.findViewById(R.id.txt_unread_count);
        // The tag holds the unread count as an Integer; openMessageList reads it, so it must
        // always be set alongside the text.
        unreadCountView.setTag(0);
        unreadCountView.setOnClickListener(new UnreadClickListener(this));
        unreadCountView.setVisibility(View.GONE);
        usernameView = (TextView) rootView.findViewById(R.id.tv_username);
        avatarView = (ImageView) rootView.findViewById(R.id.img_user);
        rootView.findViewById(R.id.ly_user).setOnClickListener(new UserClickListener(this));
        searchView = (ImageView) rootView.findViewById(R.id.img_search);


        searchView.setOnClickListener(new SearchClickListener(this));

        final View maskView = rootView.findViewById(R.id.mask_view);
        maskView.setOnTouchListener(new MaskTouchListener(this, maskView));

        groupListView = (NewsGroupListView) rootView.findViewById(R.id.group_list);

        channelSelectView= (GroupSelectChanncelView) rootView.findViewById(R.id.select_channel_view);
        channelSelectView.setPopListener(new ChannelSelectListener(this, maskView));

        // Views must all be bound before this, because the load callback sets up tabs against
        // viewPager, tabStrip and channelSelectView.
        loadNews(false);
        applyThemeColor(DEFAULT_COLOR);
        return rootView;
    }

    /**
     * Tells feed pages to refresh the group at currentPage; throws if groups is null or
     * currentPage is out of range.
     */
    final void sendRefreshBroadcast() {
        final Intent intent = new Intent("REFRESH_NEWS_LIST_AFTER_CHANGE_FAV");
        intent.putExtra("REFRESH_NEWS_DATA_KEY", getNewsManager().groups.get(currentPage).groupID);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // userSexChanged also records the new value, so it must run on every resume even when
        // initialized short-circuits nothing.
        if (userSexChanged() && !initialized) {
            // refresh after user sex changed, but not on initialize.
            if (channelSelectView.isShowing()) {
                channelSelectView.dismiss();
            }
            loadNews(true);
        }
        refreshUserInfo();
    }


    final void openMyView() {
        Intent intent = new Intent(getActivity() , MyViewActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);

    }

    final void openSearch() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
    }

    private void refreshUserInfo() {
        final User user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
            // Falls back to a fixed anonymous label when the user name is null or empty.
            usernameView.setText(!TextUtils.isEmpty(user.userName) ? user.userName : "[匿名]");
            com.brinedor.read.Utils.ImageUtils.displayImage(avatarView, user.userHead);
        }
    }

    /**
     * Returns true only when a non-null sex differs from the last seen one; the first call with a
     * user also returns true because lastUserSex starts null.
     */
    private boolean userSexChanged() {
        boolean sexChanged = false;
        final User user = UserManager.getInstance().getCurrentUser();
        if (user != null && user.userSex != null) {
            sexChanged = !user.userSex.equals(lastUserSex);
            lastUserSex = user.userSex;
        }
        return sexChanged;
    }

    /**
     * Opens the message list only when the stored count is above zero, then clears the badge
     * before leaving.
     */
    final void openMessageList() {
        Object o = unreadCountView.getTag();

        if (o != null && o instanceof Integer && ((Integer)o).intValue() > 0) {
            unreadCountView.setTag(0);
            unreadCountView.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity() , MessageListActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
        }
    }

    public void refreshUnreadCount() {
        int unreadCount = MessageManager.getInstance().unreadCount;

        unreadCountView.setTag(unreadCount);
        if (unreadCount > 0) {
            unreadCountView.setText(String.format("%d",unreadCount));
            unreadCountView.setVisibility(View.VISIBLE);
        }
        else {
            unreadCountView.setText("");
            unreadCountView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered would throw.
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("LOCATION_DID_UPDATE_LOCATION_NOTIFICATION");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    final NewsFeedManager getNewsManager() {
        return NewsFeedManager.getInstance();
    }

    /**
     * Adds the overlay once and reuses it until hideLoading removes it and nulls the field.
     */
    private void showLoading() {
        if (loadingView == null) {
            loadingView = new LoadingView(getActivity());
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            p.gravity = Gravity.CENTER;
            rootView.addView(loadingView);
        }
        loadingView.startLoading();
    }

    final void hideLoading() {
        if (loadingView != null) {
            loadingView.stopLoading();
            rootView.removeView(loadingView);
            loadingView = null;
        }
    }

    /**
     * Skipped once tabs exist unless forced, so repeated view creation does not refetch groups.
     */
    private void loadNews(boolean force) {
        // load groups, and setup tabs with groups
        if (tabAdapter == null || force) {
            showLoading();
            NewsFeedManager.getInstance().loadGroups(new NewsLoadCallback(this));
        }
    }

    final void loadGroups() {
        NewsFeedManager.getInstance().loadCities(new NewsRefreshCallback(this));
    }

    final void noop() {
    }

    /**
     * Reloads the feed of the current page, now that the cities are known.
     */
    final void refreshNews() {
        sendRefreshBroadcast();
    }

    /**
     * Does nothing on a null or empty group list, leaving tabAdapter null so a later loadNews
     * retries.
     */
    final void setupTabs() {
        final ArrayList<NewsGroup> groups = getNewsManager().groups;

        if (groups != null && groups.size() > 0) {
            currentGroupId = groups.get(0).groupID;
            tabAdapter = new TabPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(tabAdapter);
            tabStrip.setViewPager(viewPager);
            tabStrip.setOnPageChangeListener(new NewsPageListener(this, groups));
            int defaultOpenGroupId = Prefs.getDefaultOpenGroupId();
            // An unknown saved group id gives -1; the first group then becomes the saved default.
            currentPage = getNewsManager().indexOfGroup(defaultOpenGroupId);
            if (currentPage < 0) {
                currentPage = 0;
                Prefs.setDefaultOpenGroupId(getNewsManager().groups.get(0).groupID);
            }
            viewPager.setCurrentItem(currentPage);
            channelSelectView.setCurrentGroup(getNewsManager().groups.get(currentPage));
        }
    }

    /**
     * Male users get GROUP_COLORS, everyone else, including unknown sex, gets GROUP_COLORS_FEMALE.
     */
    private int getGroupColor(int position) {
        int[] colorList;
        if (lastUserSex != null && lastUserSex == Gender.USER_MALE) {
            colorList = GROUP_COLORS;
        } else {
            colorList = GROUP_COLORS_FEMALE;
        }
        return position < colorList.length && position >= 0 ? colorList[position] : DEFAULT_COLOR;
    }

    public interface ActivityResultListener{
        void receiveResult(int requestCode, int resultCode, Intent intent);
    }

    /**
     * Reads the shared groups list when the adapter is created, so a reload needs a new adapter.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        List<NewsGroup> groups = getNewsManager().groups;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }




        @Override
        public Fragment getItem(int position) {
            Log.v("NewsFragment", "NewsFragmentTabPageIndicatorAdapter getItem position:"+position);
            Fragment fragment = null;
            Bundle args = new Bundle();
            if (position >= 0 && position < groups.size()) {
                NewsGroup group = groups.get(position);
                args.putInt("NEWSFEED_CATEID", group.groupID);

                // Only ids 2, 4-8 and 100 get a page; any other id returns a null fragment.
                switch (group.groupID) {
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        fragment = NewsFeedFragment.newInstance(getActivity(), group.groupID, 0);
                        break;
                    case 8:
                        fragment = NovelFragment.newInstance();
                        break;
                    case 100:
                        fragment = new NGroupFragment();
                        // The latest group-100 page receives forwarded activity results.
                        activityResultListener = (ActivityResultListener)fragment;
                        break;
                }
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position >= 0 && position < groups.size() ? groups.get(position).groupName : "";
        }

        @Override
        public int getCount() {
            return groups.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE makes every page rebuild on notifyDataSetChanged instead of keeping
            // stale fragments.
            return POSITION_NONE;
        }



    }

    /**
     * Starts from the toolbar's current color so switching pages mid-animation blends from where
     * it stands.
     */
    final void animateToolbarColor(int position) {
        int currentColor = DEFAULT_COLOR;
        Drawable background = toolbarView.getBackground();
        if (background != null && background instanceof ColorDrawable) {
            currentColor = ((ColorDrawable)background).getColor();
        }


        colorAnimator = ValueAnimator.ofInt(currentColor, getGroupColor(position));
        // ArgbEvaluator interpolates each channel; plain int interpolation would pass through
        // unrelated colors.
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.setDuration(200);
        colorAnimator.addUpdateListener(new ColorAnimatorListener(this));

        colorAnimator.start();
    }

    @SuppressLint("NewApi")
    final void applyThemeColor(int color) {
        toolbarView.setBackgroundColor(color);
        tabStrip.setBackgroundColor(color);
        // Only MainActivity gets the status color, darkened from the toolbar color.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setThemeColor(ColorUtils.darken(color));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (activityResultListener != null) {
            activityResultListener.receiveResult(requestCode, resultCode, intent);
        }
    }
}
