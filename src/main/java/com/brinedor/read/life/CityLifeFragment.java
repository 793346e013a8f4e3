/*
 * Shows local listings by city and category. Creating the view starts one city list load; when it
 * finishes, the city named by the saved location is looked up. A match requests that city's
 * channels, and no match shows a tappable city grid. Once channels arrive, a category header is
 * placed on the list. Choosing a category resets the paging cursor and loads items for the
 * selected city and category, 30 per request, and the scroll listener asks for further pages.
 * Tapping a row opens the detail activity.
 */
package com.brinedor.read.life;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.brinedor.read.R;
import com.brinedor.read.comment.ArticleItem;
import com.brinedor.read.comment.Category;
import com.brinedor.read.comment.City;
import com.brinedor.read.location.LocationManager;
import com.brinedor.read.view.CateHeaderView;
import com.brinedor.read.view.FooterView;
import com.brinedor.read.view.GridLayout;
import com.brinedor.read.view.LoadingView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CityLifeFragment extends Fragment {
    /**
     * Copy of the manager's channel list that is handed to the header; it is cleared and refilled
     * each time a header is built.
     */
    private final ArrayList<Category> headerCates;
    // Instance attributes
    FooterView footerView;
    private Context context;
    CityLifeAdapter adapter;
    private ListView listView;

    private ViewGroup contentView;

    private GridLayout cityGrid;
    private LoadingView loadingView;
    RelativeLayout cityContainer;

    private int pageNum;
    CateHeaderView cateHeader;

    private City selectedCity;

    private Category selectedCate;

    /**
     * listOffset and lastMixId form the paging cursor sent with each loadLifes request; selectCate
     * sets both back to zero so the first page is fetched.
     */
    int listOffset;

    long lastMixId;

    /**
     * Set by CityCatesLoadListener after a successful city load, so later view creations skip the
     * request; a failed load leaves it false and the next onCreateView tries again.
     */
    boolean cityLoaded;

    {
        headerCates = new ArrayList<Category>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("CityLifeFragment", "CityLifeFragmentonCreate");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // reset the support library's child fragment manager
        try {
            Class<?> cls = Fragment.class;
            // Clears the support Fragment's private mChildFragmentManager field through reflection
            // after detach; any lookup or access failure is ignored and detach goes on as usual.
            Field field = cls.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);

        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        if (cateHeader != null) {
            cateHeader.recycleBackground();
        }

        super.onDestroy();
    }

    private LifeManager getDataManager() {
        return LifeManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("CityLifeFragment", "CityLifeFragmentonCreateView");
        context = getActivity();
        contentView = (ViewGroup) inflater.inflate(R.layout.fragment_citylife, container, false);

        cityGrid = (GridLayout) contentView.findViewById(R.id.ly_grid);

        listView = (ListView) contentView.findViewById(R.id.listview);
        listView.setOnScrollListener(new CityLifeScrollListener(this));
        listView.setOnItemClickListener(new CityItemClickListener(this));

        cityContainer = (RelativeLayout) contentView.findViewById(R.id.ly_city_container);
        cityContainer.setVisibility(View.GONE);

        loadCityData();

        footerView = new FooterView(getActivity());
        // The footer stays the list's last row, which is the position CityLifeScrollListener
        // watches before loading another page.
        listView.addFooterView(footerView);

        // A recreated view gets a new header built from the channels already loaded.
        if (cateHeader != null) {
            // Cleared first because showCateHeader only builds a header while cateHeader is null;
            // the old header belonged to the previous list.
            cateHeader = null;
            showCateHeader();
        }

        return contentView;
    }

    private void loadCityData() {

        if (!cityLoaded) {
            showLoading();
            // fetch cities
            getDataManager().loadCities(new CityCatesLoadListener(this));
        }
    }

    /**
     * Matches the stored location's city name against the manager's cities. A match goes straight
     * to channel loading, no match opens the grid so the user can pick a city, and an empty name
     * does nothing.
     */
    final void loadSavedCity() {
        // saved city exists?
        String name = LocationManager.getInstance().getLocationDetail().cityName;

        if (!TextUtils.isEmpty(name)) {
            selectedCity = getDataManager().findCity(name);

            if (selectedCity != null) {
                loadCityCates();
            } else {
                showCityGrid();
            }
        }
    }

    /**
     * show grid
     */
    private void showCityGrid() {
        ArrayList<City> cities = getDataManager().cities;
        if (cities == null || cities.size() <= 0)
            return;

        cityContainer.setVisibility(View.VISIBLE);

        cityGrid.setGridAdapter(new CityGridAdapter(this, cities));
        // Click listeners go on the children present right after setGridAdapter, with a separate
        // listener instance for each cell.
        int count = cityGrid.getChildCount();

        for (int i = 0; i < count; ++i) {
            View child = cityGrid.getChildAt(i);
            child.setOnClickListener(new CityGridClickListener(this));
        }
    }

    void selectCityView(TextView view) {
        // The tag is the index that CityGridAdapter stored; an out-of-range index, such as 5 when
        // there are 5 cities, is ignored and the previous selection stays.
        if (view != null && view.getTag() != null && view.getTag() instanceof Integer) {
            int index = (Integer) view.getTag();
            ArrayList<City> cities = getDataManager().cities;

            if (cities != null && cities.size() > 0) {
                if (index >= 0 && index < cities.size()) {
                    selectedCity = cities.get(index);
                    loadCityCates();
                }
            }
        }
    }

    private void loadCityCates() {
        if (listView == null)
            return;

        if (selectedCity == null)
            return;

        // Channels are requested only while no header exists, so once a header is built, a later
        // city choice keeps the existing channels and header.
        if (listView.getHeaderViewsCount() == 0 && cateHeader == null) {
            getDataManager().loadChannels(selectedCity.cityID, new CityLifeChannelsListener(this));
        }
    }

    private void showLoading() {
        // The spinner is created on first use and added over the content; hideLoading removes it
        // and nulls the field, so the next showLoading after a hide builds a new one.
        if (loadingView == null) {
            loadingView = new LoadingView(getActivity());

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            );
            layoutParams.gravity = Gravity.CENTER;

            contentView.addView(loadingView);
        }

        loadingView.startLoading();
    }

    final void hideLoading() {
        if (loadingView != null) {
            loadingView.stopLoading();

            contentView.removeView(loadingView);
            loadingView = null;
        }
    }

    /**
     * show category list
     */
    private void showCateHeader() {
        if(listView == null)
            return;

        // Builds the header once per list, and only after the manager holds channels; otherwise it
        // returns, and refreshCateHeader can run it again later.
        if (listView.getHeaderViewsCount() == 0 && cateHeader == null) {
            ArrayList<Category> cates = getDataManager().getChannels();
            if (cates != null && cates.size() > 0) {
                Log.v("CityLifeFragment", "CityLifeFragment cates size:" + cates.size());
                headerCates.clear();

                for (int i = 0; i < cates.size(); ++i) {
                    Category category = cates.get(i);
                    headerCates.add(category);
                }

                cateHeader = createCateHeader(headerCates);

                // The header is added before setAdapter, as older ListView versions require; the
                // adapter may still be null at this point.
                listView.addHeaderView(cateHeader);
                listView.setAdapter(adapter);

                cateHeader.selectItem(0);
            }
        }
    }

    private CateHeaderView createCateHeader(ArrayList<Category> cates) {
        CateHeaderView cateHeader = new CateHeaderView(context);
        cateHeader.setBackgroudBitmapDrawable(R.drawable.gr_bg);
        cateHeader.setDataItems(cates);
        cateHeader.setDeletegate(new CateSelectListener(this));

        return cateHeader;
    }

    /**
     * Package-visible wrapper around showCateHeader, subject to the same one-header-per-list
     * check.
     */
    final void refreshCateHeader() {
        showCateHeader();
    }

    void selectCate(Category cate) {
        selectedCate = cate;

        listOffset = 0;
        lastMixId = 0;

        pageNum = 0;
        // Dropping the adapter makes showCateItems create a new CityLifeAdapter and set it on the
        // list, rather than replace items in the previous category's adapter.
        adapter = null;

        // do load items of the category
        loadCateItems();

        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("cateType", cate.cateName);
        FlurryAgent.logEvent("lifeCateSelected_同城类别", articleParams);
    }

    final void loadCateItems() {
        // Needs both a category and a city; it requests up to 30 items starting at listOffset and
        // passes lastMixId along as the cursor.
        if (selectedCate == null)
            return;

        if (selectedCity == null)
            return;

        getDataManager().loadLifes(selectedCate.cateID, selectedCity.cityID, listOffset, 30, lastMixId,
                new CityLifeLifesListener(this));
    }

    private ArrayList<ArticleItem> getCateItems() {
        // Reads the manager's cache for the current category and city, both of which must be set;
        // a missing cache yields an empty list, so the adapter always gets a list.
        ArrayList<ArticleItem> items = getDataManager().getCachedLifes(selectedCate.cateID, selectedCity.cityID);
        if (items == null) {
            items = new ArrayList<ArticleItem>();
        }
        return items;
    }

    final void showCateItems() {
        ArrayList<ArticleItem> items = getCateItems();

        if (items != null) {
            if (adapter == null) {
                adapter = new CityLifeAdapter(context, items);
                listView.setAdapter(adapter);
            } else {
                adapter.replaceItems(items);
            }
        }
    }

    void openLifeDetail(ArticleItem itemInfo) {
        if (itemInfo != null) {
            // The item travels as the LIFEMODE extra, which LifeViewActivity reads back with
            // getSerializableExtra.
            Intent intent = new Intent(getActivity(), LifeViewActivity.class);
            intent.putExtra("LIFEMODE", itemInfo);

            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
        }
    }
}
