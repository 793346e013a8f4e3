/*
 * Shows keyword search results in the same pull-to-refresh list layout as the category feed,
 * loading them through the shared NewsFeedManager. The keyword comes from the arguments or from
 * saved state. onCreateView builds the list and footer and starts a first-page search, while
 * search() replaces the keyword, scrolls up, clears the rows and searches again. requestSearch
 * passes a NewsFeedRefreshCallback built with the keyword, pullDown and an append flag;
 * showSearchResults replaces the rows and sets the adapter's tags, while appendResults adds a
 * further page. Taps are routed by the item's bigType code to detail screens, and video autoplay
 * follows the visibility hint.
 */
package com.brinedor.read.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.brinedor.read.R;
import com.brinedor.read.comment.ArticleItem;
import com.brinedor.read.comment.Topic;
import com.brinedor.read.group.ThreadViewActivity;
import com.brinedor.read.life.LifeViewActivity;
import com.brinedor.read.shopping.ShoppingItem;
import com.brinedor.read.shopping.ShoppingItemActivity;
import com.brinedor.read.view.FooterView;
import com.brinedor.read.view.RTPullListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsFeedSearchFragment extends Fragment {

    RTPullListView listView;

    NewsFeedAdapter adapter;
    /**
     * Current search term; it is saved in onSaveInstanceState and restored in onCreate when the
     * arguments lack it.
     */
    String keyword;
    /**
     * page and lastTime form the paging cursor, and reloadSearch resets both to 0.
     */
    int page;

    long lastTime;
    ProgressBar progressBar;
    FooterView footerView;
    private Context context;
    private boolean userVisible;

    public static NewsFeedSearchFragment newInstance(Context c, String keyWord) {
        NewsFeedSearchFragment newsFeedFragment = new NewsFeedSearchFragment();
        Bundle bl = new Bundle();
        bl.putString("key_search_keyword", keyWord);
        newsFeedFragment.setArguments(bl);
        // Context is kept in a plain field, not in the Bundle, so a recreated fragment has it null
        // and showSearchResults then builds its adapter with the activity instead.
        newsFeedFragment.context = c;
        return newsFeedFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bl = this.getArguments();
        // Arguments are read first; the saved keyword is used only when the arguments lack the
        // key.
        if (bl != null && bl.containsKey("key_search_keyword")) {
            keyword = bl.getString("key_search_keyword");
        } else if (savedInstanceState != null && savedInstanceState.containsKey("key_search_keyword")) {
            keyword = savedInstanceState.getString("key_search_keyword");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // Unlike the category feed, hiding this page only turns autoplay off; video is released in
        // onStop.
        if (isVisibleToUser) {
            if (adapter != null) {
                adapter.setAutoPlay(true);
            }
        } else {
            if (adapter != null) {
                adapter.setAutoPlay(false);
            }
        }
    }

    @Override
    public void onStop() {


        // Releases video before super.onStop so playback stops once the fragment is off screen.
        if (adapter != null) {
            adapter.releaseVideo();
        }
        super.onStop();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clear the support library's child fragment manager so a re-attached fragment gets a fresh one
        try {
            // getDeclaredField looks only at Fragment itself; any reflection failure is swallowed
            // so detach still completes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (Exception e) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_search_keyword", keyword);
    }

    private NewsFeedManager getNewsManager() {
        return NewsFeedManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v("NewsFeedFragment", "NewsFeedFragmentonCreateView");
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_newsfeed, container, false);
        listView = (RTPullListView) v.findViewById(R.id.listview);
        progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        listView.setOnScrollListener(new NewsFeedScrollListener(this));
        listView.setOnItemClickListener(new NewsFeedItemClickListener(this));

        listView.setonRefreshListener(new PullDownRefreshListener(this));

        // Each created view gets a fresh footer, hidden until shown. A previously built adapter is
        // reattached, and then a new search for the current keyword starts from page 0.
        footerView = new FooterView(getActivity());
        footerView.setVisibility(View.INVISIBLE);
        listView.addFooterView(footerView);
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        loadSearch(keyword);
        return v;
    }


    private void scrollToTop() {
        if (listView != null) {
            listView.smoothScrollToPositionFromTop(0, 0);
        }
    }

    /**
     * Scrolls to the top and clears the existing rows before loading, so the old term's results
     * disappear at once instead of staying until the new ones arrive.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        scrollToTop();
        if (adapter != null) {
            adapter.clearItems();
        }
        loadSearch(keyword);
    }

    private void loadSearch(String keyword) {
        reloadSearch(keyword, NewsRequestOption.NEWS_REQUEST_OPTION_NEW, true, false);
    }

    final void reloadSearch(String keyword, NewsRequestOption newsRequestOption, boolean showProgress, boolean pullDown) {
        page = 0;
        lastTime = 0;
        // reloadSearch always passes appendpage as false to the callback.
        requestSearch(keyword, newsRequestOption, showProgress, pullDown, false);
    }

    final void requestSearch(String keyword, NewsRequestOption newsRequestOption, boolean showProgress, boolean pullDown, boolean appendpage) {
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Asks for 30 results from the current page and lastTime; the callback gets this fragment,
        // the keyword, appendpage and pullDown.
        getNewsManager().searchNews(keyword, page, 30, lastTime, new NewsFeedRefreshCallback(this, keyword, appendpage, pullDown));
    }

    final void hideKeyboard() {

        // Needs both the activity and a focused view, because the window token comes from the
        // focused view; without either, nothing happens.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Null or empty results are ignored and the current rows stay. The first non-empty result
     * builds the adapter with category -1 and an empty list, then adds the results and tags; later
     * results set the tags before replacing the items. Example: two searches build the adapter
     * once and call setItems on the second.
     */
    void showSearchResults(List<NewsItem> result, List<String> keywords) {
        if (result != null && result.size() > 0) {
            if (adapter == null) {
                adapter = new NewsFeedAdapter(context != null ? context : getActivity(), -1, new ArrayList<NewsItem>());
                adapter.addItems(result);
                adapter.setTags(keywords);
                listView.setAdapter(adapter);
                adapter.setListener(new NewsItemActionListener(this));
            } else {
                adapter.setTags(keywords);
                adapter.setItems(result);
            }

            adapter.setAutoPlay(this.userVisible);
        }
    }


    /**
     * Adds a further page only when an adapter exists; results that arrive before the first
     * showSearchResults are dropped.
     */
    void appendResults(List<NewsItem> result) {
        if (result != null && result.size() > 0) {
            if (adapter != null) {
                adapter.addItems(result);
            }
        }
    }

    /**
     * Routes a tapped result by bigType code, ignoring case. Unlike the category feed there is no
     * HTML display-mode branch, no 20 branch and no video check, so every other code opens
     * NewsDetailsActivity. Code 06 opens GameViewActivity without recording the item in Prefs.
     */
    void openSearchItem(NewsItem item) {

        if (item != null) {

            if (item.bigType.equalsIgnoreCase("06")) {
                Intent intent = new Intent(getActivity(),
                        GameViewActivity.class);
                intent.putExtra("BIGID", item.bigID);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
            } else if (item.bigType.equalsIgnoreCase("05")) {
                // type 05 items are not opened from search results
            } else if (item.bigType.equalsIgnoreCase("04")) {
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
            } else {

                Intent intent = new Intent(getActivity(),
                        NewsDetailsActivity.class);
                intent.putExtra("NEWSFEED", item);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
            }
        }
    }
}
