package com.brinedor.read;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedor.read.Utils.CacheUtils;
import com.brinedor.read.comment.Callbacks;
import com.brinedor.read.comment.UserManager;
import com.brinedor.read.common.LightModeManager;
import com.brinedor.read.girls.GirlsFragment;
import com.brinedor.read.life.CityLifeFragment;
import com.brinedor.read.message.MessageManager;
import com.brinedor.read.news.NewsFeedManager;
import com.brinedor.read.news.ReadedNewsManager;
import com.brinedor.read.shopping.ShoppingFragment;
import com.brinedor.read.view.LoadingView;
import com.brinedor.read.view.SelectGenderView;

/**
 * Main screen: logs the device in (a new device first picks a gender), then shows five tabs
 * (news, shopping, city life, groups, girls) with a bottom bar whose markers show unread messages
 * per tab.
 */
public class MainActivity extends FragmentActivity {

    // Tab names as TabMapper gives them for message codes, in bar order.
    private static final String[] TAB_NAMES = {"TAB_NEWS", "TAB_SHOP", "TAB_LIFE", "TAB_GROUP", "TAB_GIRL"};
    private static final int[] TAB_IDS = {R.id.tab_news, R.id.tab_shop, R.id.tab_life, R.id.tab_group, R.id.tab_girl};
    private static final int[] TAB_TITLES = {R.string.tab_news, R.string.tab_shop, R.string.tab_life, R.string.tab_group, R.string.tab_girl};
    private static final int[] TAB_ICONS = {R.drawable.tab_icon_news, R.drawable.tab_icon_shop, R.drawable.tab_icon_life,
            R.drawable.tab_icon_group, R.drawable.tab_icon_girl};

    ViewGroup contentContainer;
    NewsFragment newsFragment;
    GroupFragment groupFragment;
    private final Fragment[] tabFragments = new Fragment[TAB_NAMES.length];
    private final View[] tabViews = new View[TAB_NAMES.length];
    private View tabBar;
    private LoadingView progressView;
    private int currentTab = -1;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        contentContainer = (ViewGroup) findViewById(R.id.content_container);
        tabBar = findViewById(R.id.tab_bar);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            tabViews[i] = findViewById(TAB_IDS[i]);
            ((ImageView) tabViews[i].findViewById(R.id.img_tab_icon)).setImageResource(TAB_ICONS[i]);
            ((TextView) tabViews[i].findViewById(R.id.txt_tab_name)).setText(TAB_TITLES[i]);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }

        receiver = new MainBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("REMOTE_NOTIFICATION_UNREAD_MESSAGES");
        filter.addAction("REFRESH_NOTIFICATION_UNREAD_MESSAGES_LOCAL");
        filter.addAction("REFRESH_TAB_NEWS_ARROW_NOTIFICATION");
        registerReceiver(receiver, filter);

        showProgress();
        UserManager.getInstance().ensureLogin(new MainLoginCallback(this));
    }

    /**
     * Keeps the channel weights (sending the views held back) and the read ids, which the news
     * feeds read at the next start.
     */
    @Override
    protected void onStop() {
        NewsFeedManager.getInstance().saveCateOrders();
        CacheUtils.writeCache(ReadedNewsManager.getInstance().readedIds, "readedSet");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    void showProgress() {
        if (progressView == null) {
            progressView = new LoadingView(this);
            contentContainer.addView(progressView);
        }
        progressView.startLoading();
    }

    private void hideProgress() {
        if (progressView != null) {
            progressView.stopLoading();
            contentContainer.removeView(progressView);
            progressView = null;
        }
    }

    void showLoginPage() {
        hideProgress();
        SelectGenderView genderView = new SelectGenderView(this);
        genderView.setSelectListener(new GenderSelectListener(this, genderView));
        contentContainer.addView(genderView);
    }

    void showLoginError() {
        Toast.makeText(this, R.string.login_error, Toast.LENGTH_SHORT).show();
    }

    void onLoginSuccess() {
        hideProgress();
        tabBar.setVisibility(View.VISIBLE);
        if (currentTab < 0) {
            selectTab(0);
        }
        updateUnreadMessages();
    }

    final void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            ft.hide(tabFragments[currentTab]);
        }
        if (tabFragments[index] == null) {
            tabFragments[index] = createTabFragment(index);
            ft.add(R.id.content_container, tabFragments[index]);
        } else {
            ft.show(tabFragments[index]);
        }
        ft.commit();
        currentTab = index;
        for (int i = 0; i < tabViews.length; i++) {
            ((TextView) tabViews[i].findViewById(R.id.txt_tab_name)).setTextColor(getResources().getColor(
                    i == index ? R.color.core_accent : R.color.core_hint));
            tabViews[i].findViewById(R.id.img_tab_icon).setAlpha(i == index ? 1f : 0.5f);
        }
    }

    private Fragment createTabFragment(int index) {
        switch (index) {
            case 0:
                newsFragment = new NewsFragment();
                return newsFragment;
            case 1:
                return ShoppingFragment.newInstance();
            case 2:
                return new CityLifeFragment();
            case 3:
                groupFragment = new GroupFragment();
                return groupFragment;
            default:
                return GirlsFragment.newInstance();
        }
    }

    /**
     * Fetches the unread counts, then refreshes the news badge, the group tab and the tab markers.
     */
    void updateUnreadMessages() {
        final MainRefreshCallback refreshCallback = new MainRefreshCallback(this);
        MessageManager.getInstance().requestGlobalMessage(new Callbacks.BoolCallback() {
            @Override
            public void onResult(boolean result) {
                refreshCallback.onResult(result);
                refreshTabsUnread();
            }
        });
    }

    void refreshTabsUnread() {
        for (int i = 0; i < TAB_NAMES.length; i++) {
            Integer count = MessageManager.getInstance().unreadCounts.get(TAB_NAMES[i]);
            tabViews[i].findViewById(R.id.img_tab_unread).setVisibility(
                    count != null && count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Status bar colour (Android 5.0 and later), already darkened by the caller.
     */
    public void setThemeColor(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(color);
        }
    }

    public static int getIconCurrentColor() {
        return LightModeManager.getIconColor();
    }

    public static int getListCurrentColor() {
        return LightModeManager.getBackgroundColor();
    }
}
