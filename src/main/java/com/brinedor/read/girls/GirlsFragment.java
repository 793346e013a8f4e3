/*
 * Fragment that lists models from the shared GirlsManager cache in a ListView with a header view
 * and a loading footer. onCreateView wires a LoadMoreScrollListener and starts the first fetch.
 * GirlsLoadCallback saves the next skip and mix id into nextSkip and mixId, then calls
 * refreshList, which creates the adapter on first use and afterwards rebuilds its rows from the
 * cache. Scrolling to the end calls loadData again with the saved paging values.
 */
package com.brinedor.read.girls;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brinedor.read.R;
import com.brinedor.read.comment.Category;
import com.brinedor.read.view.FooterView;

import java.lang.reflect.Field;
import java.util.ArrayList;

// A simple {@link Fragment} subclass.
// Use the {@link GirlsFragment#newInstance} factory method to
// create an instance of this fragment.
public class GirlsFragment extends Fragment {
    private ArrayList<Category> items = new ArrayList<>();
    private GirlsAdapter adapter;

    public static GirlsFragment newInstance() {
        GirlsFragment fragment = new GirlsFragment();
        return fragment;
    }

    public GirlsFragment() {
    }

    /**
     * Paging state. It starts at 0, so the first fetch replaces the cache, and it changes only
     * after a successful fetch.
     */
    int nextSkip;
    long mixId;
    FooterView footerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("GirlsFragment", "GirlsFragmentonCreate");

        // Created here because onCreate runs before onCreateView, which adds this footer to the
        // list; the scroll listener and the load callback also read it.
        footerView = new FooterView(getActivity());
        footerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDetach() {
        Log.v("GirlsFragment", "GirlsFragmentonDetach");
        super.onDetach();

        // Reset the support library's private child fragment manager
        try {
            // Any failure to find or write the field is ignored, so detaching continues normally.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        } catch (Exception exception) {

        }
    }

    ViewGroup rootView;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("GirlsFragment", "GirlsFragmentonCreateView");
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_girls, container, false);
        listView = (ListView) rootView.findViewById(R.id.listview);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        GirlHeaderView headerView = new GirlHeaderView(getActivity());
        // Header and footer are added before any adapter is set; the adapter is set later, in
        // refreshList.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        loadData();
        return rootView;
    }

    final void loadData() {
        // Always requests category 0 and 30 models per page, starting from the current skip; for
        // example, skip is 60 after two successful pages.
        GirlsManager.getInstance().fetchModelList(0, nextSkip, 30, mixId, new GirlsLoadCallback(this));
    }

    private ArrayList<GirlInfo> getCachedModels() {
        ArrayList<GirlInfo> models = GirlsManager.getInstance().models;
        // Falls back to an empty list, so this never returns null.
        if (models == null) {
            models = new ArrayList<GirlInfo>();
        }
        return models;
    }

    final void refreshList() {
        ArrayList<GirlInfo> models = getCachedModels();
        if (models != null) {
            // The adapter is created on the first refresh and reused afterwards; updateItems
            // regroups all cached models and notifies the list.
            if (adapter == null) {
                adapter = new GirlsAdapter(getActivity(), models);
                adapter.setOnItemSelectListener(new ImageOpenListener(this));
                listView.setAdapter(adapter);
            } else {
                adapter.updateItems(models);
            }
        }
    }
}
