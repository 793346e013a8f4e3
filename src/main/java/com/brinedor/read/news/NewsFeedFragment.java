/*
 * Shows one category's news feed in a pull-to-refresh list, loading pages through the shared
 * NewsFeedManager singleton and routing taps to detail screens. onCreate reads the category id and
 * a group/channel flag from the arguments and registers a broadcast receiver; onCreateView builds
 * the list, footer and header, then starts a first-page load. loadPage sends the request to
 * loadChannelNews when groupOrChannel is 1 and to loadGroupNews otherwise, passing a callback that
 * holds this fragment; showNews later reads the manager's channelItems cache for categoryId and
 * fills the adapter. Video autoplay follows the user-visible hint, and video is released on stop
 * or when the page is hidden.
 */
package com.brinedor.read.news;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.brinedor.read.R;
import com.brinedor.read.comment.ArticleItem;
import com.brinedor.read.comment.Topic;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.constelltion.ConstelltionHeaderView;
import com.brinedor.read.girls.GirlsBrowerActivity;
import com.brinedor.read.group.ThreadViewActivity;
import com.brinedor.read.life.LifeViewActivity;
import com.brinedor.read.shopping.ShoppingItem;
import com.brinedor.read.shopping.ShoppingItemActivity;
import com.brinedor.read.view.FooterView;
import com.brinedor.read.view.RTPullListView;
import com.brinedor.read.view.VideoContainerOverlay;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class NewsFeedFragment extends Fragment {
    /**
     * Category whose feed is shown; it picks the header in addHeaderByType and updateHeader and is
     * the key into the manager's channelItems cache.
     */
    int categoryId;
    RTPullListView listView;
    NewsFeedAdapter adapter;

    /**
     * page and lastTime form the paging cursor; reloadNews resets both to 0 before a fresh load,
     * and fetchNews and fetchNewsByType pass their current values through to the manager.
     */
    int page;
    long lastTime;
    ProgressBar progressBar;
    FooterView footerView;
    /**
     * A value of 1 selects the channel request in loadPage; any other value, including the default
     * 0 when no argument was given, selects the group request.
     */
    private int groupOrChannel;

    private VideoContainerOverlay videoOverlay;
    private VideoContainerOverlay.ContainerProvider overlayCallback;
    /**
     * Last value from setUserVisibleHint, applied as the adapter's autoplay flag when showNews
     * creates or refills the adapter, because the hint can arrive before the adapter exists.
     */
    private boolean userVisible;

    /**
     * Stores the category and the group/channel flag in the arguments Bundle so they survive
     * re-creation; the Context parameter is not used.
     */
    public static NewsFeedFragment newInstance(Context c, int cateid, int groupOrChannel) {
        NewsFeedFragment newsFeedFragment = new NewsFeedFragment();
        Bundle bl = new Bundle();
        bl.putInt("NEWSFEED_CATEID", cateid);
        bl.putInt("key_group_or_channel", groupOrChannel);
        newsFeedFragment.setArguments(bl);
        return newsFeedFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("NewsFeedFragment", "NewsFeedFragmentonCreate");
        Bundle bl = this.getArguments();
        // Arguments are read first; saved state is consulted only when the arguments lack the
        // category key, and if neither has it both fields keep their default of 0.
        if (bl != null && bl.containsKey("NEWSFEED_CATEID")) {
            categoryId = bl.getInt("NEWSFEED_CATEID");
            groupOrChannel = bl.getInt("key_group_or_channel");
            Log.v("NewsFeedFragment", "NewsFeedFragmentonCreate getNEWSFEED_CATEID from mBundle" + categoryId);

        } else if (savedInstanceState != null && savedInstanceState.containsKey("NEWSFEED_CATEID")) {
            categoryId = savedInstanceState.getInt("NEWSFEED_CATEID");
            groupOrChannel = savedInstanceState.getInt("key_group_or_channel");
            Log.v("NewsFeedFragment", "NewsFeedFragmentonCreate getNEWSFEED_CATEID from savedInstanceState" + categoryId);

        }
        // The receiver is registered on the host activity here and unregistered in onDestroy, so
        // the two calls pair over the fragment's whole life.
        registerRefreshReceiver();
    }

    /**
     * Created with the fragment, before onCreate runs, so it already exists when
     * registerRefreshReceiver registers it for REFRESH_NEWS_LIST_AFTER_CHANGE_FAV; it is handed
     * this fragment.
     */
    BroadcastReceiver refreshReceiver = new FavoriteRefreshReceiver(this);

    private void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFRESH_NEWS_LIST_AFTER_CHANGE_FAV");
        this.getActivity().registerReceiver(refreshReceiver, intentFilter);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clear the support library's child fragment manager so a re-attached fragment gets a fresh one
        try {
            // getDeclaredField looks only at Fragment itself; if the field is missing or cannot be
            // set, the exception is swallowed and detach completes as usual.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-runs the header refresh, which reads the stored select_constelltion preference for
        // category 6, and redraws the rows on each return; any exception from either step is
        // swallowed so resume always completes.
        try {
            updateHeader();
            refreshAdapter();
        } catch (Exception e) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;
        // Hiding the page releases any playing video and stops autoplay, while showing it turns
        // autoplay back on. When no adapter exists yet, userVisible carries the value forward to
        // showNews.
        if (!isVisibleToUser) {
            if (adapter != null) {
                adapter.releaseVideo();
                adapter.setAutoPlay(false);
            }
        } else {
            if (adapter != null) {
                adapter.setAutoPlay(true);
            }
        }
    }

    @Override
    public void onStop() {


        // Releasing video before super.onStop stops playback whenever the fragment leaves the
        // screen, even if the visibility hint did not change.
        if (adapter != null) {
            adapter.releaseVideo();
        }
        super.onStop();
    }


    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateHeader() {
        // Category 6 casts the header to ConstelltionHeaderView and category 200 casts it to
        // GameHeaderView; both casts rely on the header that addHeaderByType added for the same
        // categoryId. Any other category is a no-op.
        switch (categoryId) {
            case 6:
                View headerView = listView.getHeaderView();
                if (headerView != null) {
                    ((ConstelltionHeaderView) headerView).onConstelltionChanged(Prefs.getIntPref("select_constelltion", 0));
                }
                break;
            case 200:
                View headerViewGame = listView.getHeaderView();
                if (headerViewGame != null) {
                    ((GameHeaderView) headerViewGame).refresh();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // the call is wrapped and any error is ignored.
            this.getActivity().unregisterReceiver(refreshReceiver);
        } catch (Exception ex) {

        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this value back only when the arguments Bundle lacks the category key.
        outState.putInt("NEWSFEED_CATEID", categoryId);
    }

    private NewsFeedManager getNewsManager() {
        return NewsFeedManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v("NewsFeedFragment", "NewsFeedFragmentonCreateView");
        // Each view creation builds a new list and footer. An adapter kept from a previous view is
        // reattached, so its items show before the new load returns.
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_newsfeed, container, false);

        listView = (RTPullListView) v.findViewById(R.id.listview);
        progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        listView.setOnScrollListener(new FeedScrollListener(this));
        listView.setOnItemClickListener(new FeedItemClickListener(this));

        listView.setonRefreshListener(new FeedPullDownListener(this));

        // Each new list view gets its own footer; it stays invisible until something shows it.
        footerView = new FooterView(getActivity());
        footerView.setVisibility(View.INVISIBLE);
        listView.addFooterView(footerView);

        // Adds the category-specific header that updateHeader later casts and refreshes.
        listView.addHeaderByType(categoryId);
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        // Every view creation starts a fresh first-page load with the progress bar shown.
        loadNews(categoryId);
        return v;
    }

    private void loadNews(int cateId) {

        reloadNews(cateId, NewsRequestOption.NEWS_REQUEST_OPTION_NEW, true, false);
    }

    /**
     * Resets the cursor to the first page, then issues the request; pullDown is handed on to the
     * load callback together with the category id.
     */
    final void reloadNews(int cateId, NewsRequestOption newsRequestOption, boolean showProgress, boolean pullDown) {
        page = 0;
        lastTime = 0;
        loadPage(cateId, newsRequestOption, showProgress, pullDown);
    }

    /**
     * Reloads the feed from its first page after the group's channels or favourites changed.
     */
    final void reloadNewsForFavorite(int cateId) {
        reloadNews(cateId, NewsRequestOption.NEWS_REQUEST_OPTION_NEW, true, false);
    }

    private void fetchNews(int cateId, NewsRequestOption newsRequestOption, boolean showProgress, boolean pullDown) {
        NewsFeedManager feedManager = getNewsManager();
        // Requests 30 items from the current page and lastTime. pageIndex is read from the shared
        // manager rather than kept per fragment, and FeedLoadCallback receives this fragment, the
        // category and pullDown.
        feedManager.loadGroupNews(cateId, feedManager.pageIndex, page, 30, lastTime, newsRequestOption, new FeedLoadCallback(this, cateId, pullDown));
    }

    private void fetchNewsByType(int cateId, NewsRequestOption newsRequestOption, boolean showProgress, boolean pullDown) {
        NewsFeedManager feedManager = getNewsManager();
        // Takes the same parameters as fetchNews, but goes through loadChannelNews with a
        // NewsFeedRefreshListener callback.
        feedManager.loadChannelNews(cateId, feedManager.pageIndex, page, 30, lastTime, newsRequestOption, new NewsFeedRefreshListener(this, cateId, pullDown));
    }

    final void loadPage(int cateId, NewsRequestOption newsRequestOption, boolean showProgress, boolean pullDown) {
        // This only shows the bar; nothing in this method hides it again.
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (groupOrChannel == 1) {
            fetchNewsByType(cateId, newsRequestOption, showProgress, pullDown);
        } else {
            fetchNews(cateId, newsRequestOption, showProgress, pullDown);
        }
    }

    private ArrayList<NewsItem> getCachedNews() {
        // Reads the manager's shared cache keyed by category id. A missing entry yields an empty
        // list, so showNews sees size 0 and leaves the feed unchanged.
        ArrayList<NewsItem> result = getNewsManager().channelItems.get(categoryId);
        if (result == null) {
            result = new ArrayList<NewsItem>();
        }
        return result;
    }

    final void showNews() {
        ArrayList<NewsItem> result = getCachedNews();
        // An empty result leaves the current adapter and list alone, so a failed or empty load
        // does not blank the feed; a page no longer shown builds no views.
        if (result != null && result.size() > 0 && isAdded()) {
            // The first non-empty result creates the adapter from the cached list and attaches it
            // together with the item listener; later results only replace its items. Example: two
            // loads for one category create the adapter once, then call setItems on the second.
            if (adapter == null) {
                adapter = new NewsFeedAdapter(getActivity(), categoryId, result);
                listView.setAdapter(adapter);
                adapter.setListener(new NewsFeedItemListener(this));
            } else {
                adapter.setItems(result);
            }

            // Applies the latest visibility hint, so a feed loaded while off screen does not
            // autoplay.
            adapter.setAutoPlay(this.userVisible);
        }
    }

    /**
     * Routes a tapped item by its bigType code, compared ignoring case, and each branch opens its
     * screen with a slide-in-from-right transition. Order matters: the HTML display-mode check
     * comes after codes 06 and 05 but before 04, 03, 02 and 20. An item in that display mode with
     * one of those later codes therefore opens TestActivity.
     */
    void openNewsItem(NewsItem item) {

        if (item != null) {

            if (item.bigType.equalsIgnoreCase("06")) { //GAME
                Intent intent = new Intent(getActivity(),
                        GameViewActivity.class);
                intent.putExtra("BIGID", item.bigID);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);


                // Records the opened item in Prefs, then re-runs updateHeader so a game header, if
                // one is present, refreshes at once.
                Prefs.addGameModel(item);
                updateHeader();
            } else if (item.bigType.equalsIgnoreCase("05")) {
                GirlsBrowerActivity.open(getActivity(), item);
            } else if (item.contentDisplayMode == NewsContentDisplayMode.NEWS_CONTENT_DISPLAY_MODE_ORG_HTML) {
                Intent intent = new Intent(getActivity(), TestActivity.class);
                intent.putExtra("NEWSFEED", item);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right,
                        R.anim.hold);
            } else if (item.bigType.equalsIgnoreCase("04")) {
                // Codes 04, 03 and 02 pass a model built from an empty JSON object, with bigID
                // filled in and every other field left at whatever fromJson gives for an empty
                // object.
                Topic topic = Topic.fromJson(new JSONObject());
                topic.bigID = item.bigID;
                Intent intent = new Intent(getActivity(),
                        ThreadViewActivity.class);
                intent.putExtra("THREADITEM", topic);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
            } else if (item.bigType.equalsIgnoreCase("03")) {
                ArticleItem article = ArticleItem.fromJson(new JSONObject());
                article.bigID = item.bigID;
                Intent intent = new Intent(getActivity(),
                        LifeViewActivity.class);
                intent.putExtra("LIFEMODE", article);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
            } else if (item.bigType.equalsIgnoreCase("02")) {
                ShoppingItem item1 = ShoppingItem.fromJson(new JSONObject());
                item1.bigID = item.bigID;
                Intent intent = new Intent(getActivity(),
                        ShoppingItemActivity.class);
                intent.putExtra("SHOPPITEM", item1);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
            } else if (item.bigType.equalsIgnoreCase("20")) {
                Intent intent = new Intent(getActivity(), AlbumActivity.class);
                intent.putExtra("NEWSFEED", item);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right,
                        R.anim.hold);
            } else {
                // Any other code goes to NewsViewVideoActivity when isPlayableVideo is true and to
                // NewsDetailsActivity otherwise, passing the whole item.
                Intent intent = new Intent();
                if (item.isPlayableVideo()) {
                    intent.setClass(getActivity(), NewsViewVideoActivity.class);
                } else {
                    intent.setClass(getActivity(),
                            NewsDetailsActivity.class);
                }
                intent.putExtra("NEWSFEED", item);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only a host that implements ContainerProvider supplies a video overlay; otherwise
        // videoOverlay and overlayCallback stay null.
        if (activity instanceof VideoContainerOverlay.ContainerProvider) {
            overlayCallback = (VideoContainerOverlay.ContainerProvider) activity;
            videoOverlay = overlayCallback.getOverlayContainer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
