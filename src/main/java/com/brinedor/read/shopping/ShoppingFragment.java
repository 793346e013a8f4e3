/*
 * Shows the shopping channel: a list whose header picks a category and whose body is a product
 * grid paged from ShoppingManager. onCreateView builds the list and footer, then loadCategories
 * fetches the channels. CategoriesLoadListener then calls refreshHeader, which adds the header and
 * selects position 0. selectCate resets the paging cursor and the adapter, and loadItems requests
 * a page. ItemPageListener stores the new cursor and calls refreshList, which reads the products
 * back from ShoppingManager's per-category cache. FragmentScrollListener calls loadItems again at
 * the end of the list.
 */
package com.brinedor.read.shopping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.brinedor.read.R;
import com.brinedor.read.comment.Category;
import com.brinedor.read.view.CateHeaderView;
import com.brinedor.read.view.FooterView;
import com.brinedor.read.view.LoadingView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品频道界面
 */
public class ShoppingFragment extends Fragment {

	private ListView listView;
	ViewGroup rootView;

	/**
	 * Null until the first page for the current category arrives. refreshList creates it then, and
	 * selectCate drops it again.
	 */
	private ProductGridAdapter adapter;
	LoadingView loadingView;
	CateHeaderView headerView;
	/**
	 * The footer status also serves as a load guard: 2 while a page request is outstanding, 1 once
	 * ItemPageListener has handled the result.
	 */
	FooterView footerView;

	/**
	 * Null until a category is selected. loadItems does nothing while it is null, and
	 * getCachedItems requires it to be set.
	 */
	private Category selectedCate;
	private ArrayList<Category> cates = new ArrayList<Category>();
	/**
	 * skip and lastId form the paging cursor. Each successful page returns them, and the next
	 * request sends them back. Both are 0 for a category's first page.
	 */
	int skip;
	long lastId;

	public ShoppingFragment() {
	}

	public static ShoppingFragment newInstance() {
		ShoppingFragment fragment = new ShoppingFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("ShoppingFragment", "ShoppingFragmentonCreate");
	}

	@Override
	public void onDetach() {
		Log.v("ShoppingFragment", "ShoppingFragmentonDetach");
		super.onDetach();
		// Clears the support Fragment's private mChildFragmentManager field by reflection after
		// detach. If the field is missing or cannot be set, the exception is swallowed and detach
		// completes normally.
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		} catch (Exception e) {
		}

	}

	@Override
	public void onDestroy() {
		// The header background comes from R.drawable.gr_bg in createHeader and is recycled when
		// the fragment is destroyed.
		if (headerView != null)
			headerView.recycleBackground();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v("ShoppingFragment", "ShoppingFragmentonCreateView");
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_shopping, container, false);
		listView = (ListView) rootView.findViewById(R.id.listview);
		listView.setOnScrollListener(new FragmentScrollListener(this));
		// The footer is added before any adapter is set.
		// Each new list view gets its own footer, hidden until a page load starts.
		footerView = new FooterView(getActivity());
		footerView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerView);
		// A header left from an earlier view is recycled and dropped. This lets the guards in
		// loadCategories and showCategories pass, so a new header is built for this new list view.
		if (headerView != null) {
			headerView.recycleBackground();
			headerView = null;
		}
		loadCategories();
		return rootView;
	}

	private void showLoading() {
		// The overlay is created once and reused until hideLoading removes it.
		if (loadingView == null) {
			loadingView = new LoadingView(getActivity());
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.CENTER;
			rootView.addView(loadingView);
		}
		loadingView.startLoading();
	}

	void hideLoading() {
		if (loadingView != null) {
			loadingView.stopLoading();
			rootView.removeView(loadingView);
			// Nulling the field lets the next showLoading create and attach a new overlay.
			loadingView = null;
		}
	}

	private void showCategories() {
		// 展示头部分类
		if (listView != null && listView.getHeaderViewsCount() == 0 && this.headerView == null) {
			ArrayList<Category> cs = ShoppingManager.getInstance().getChannels();
			if (cs != null && cs.size() > 0) {
				// cates is a separate list, cleared and refilled by copying each returned channel.
				cates.clear();
				for (int i = 0; i < cs.size(); i++) {
					cates.add(cs.get(i));
				}
				headerView = createHeader(cates);
				// addHeaderView comes before setAdapter because older platform versions reject a
				// header added after an adapter is set. adapter may still be null at this point.
				listView.addHeaderView(headerView);
				listView.setAdapter(adapter);
				// selectItem runs only after createHeader has set the delegate, so any selection
				// callback it raises reaches selectCate.
				headerView.selectItem(0);
			}
		}
	}

	/**
	 * 创建头部分类选择View
	 */
	private CateHeaderView createHeader(ArrayList<Category> cates) {
		CateHeaderView view = new CateHeaderView(getActivity());
		view.setBackgroudBitmapDrawable(R.drawable.gr_bg);
		view.setDataItems(cates);
		view.setDeletegate(new CateSelectListener(this));
		return view;
	}

	/**
	 * 加载顶部分类
	 */
	private void loadCategories() {
		// The same guard as in showCategories, so a list view that already has a header does not
		// show the overlay or request channels again.
		if (listView != null && listView.getHeaderViewsCount() == 0 && headerView == null) {
			showLoading();
			ShoppingManager.getInstance().loadChannels(new CategoriesLoadListener(this));
		}
	}

	/**
	 * 分类加载成功后回调刷新
	 */
	final void refreshHeader() {
		showCategories();
	}

	/**
	 * 分类被选中
	 */
	void selectCate(Category cate) {
		selectedCate = cate;
		// Resetting the cursor to 0 and dropping the adapter makes the coming refreshList create a
		// new adapter for the new category's first page.
		this.skip = 0;
		this.lastId = 0;
		this.adapter = null;
		loadItems();
		Map<String, String> map = new HashMap<String, String>();
		map.put("cateType", cate.cateName);
		FlurryAgent.logEvent("shoppingCateSelected_逛逛类别", map);
	}

	/**
	 * 加载当前分类的商品
	 */
	final void loadItems() {
		if (selectedCate != null) {
			// Asks for 30 products after skip, with lastId from the previous page. The result
			// arrives in ItemPageListener, which calls refreshList.
			ShoppingManager.getInstance().loadProducts(selectedCate.cateID, this.skip, 30, this.lastId,
					new ItemPageListener(this));
		}
	}

	private ArrayList<ShoppingItem> getCachedItems() {
		// Reached only via ItemPageListener after loadItems, which ran with selectedCate set. A
		// missing cache entry becomes an empty list, so the caller never gets null.
		ArrayList<ShoppingItem> cachedItems = ShoppingManager.getInstance().getProducts(this.selectedCate.cateID);
		if (cachedItems == null)
			cachedItems = new ArrayList<ShoppingItem>();
		return cachedItems;
	}

	/**
	 * 刷新商品列表
	 */
	final void refreshList() {
		ArrayList<ShoppingItem> cachedItems = getCachedItems();
		if (cachedItems != null) {
			// On the first page after a category change, a new adapter is created and its click
			// listener attached. Later pages replace the adapter's items with the whole cached
			// list, which already includes the earlier pages.
			if (adapter == null) {
				adapter = new ProductGridAdapter(getActivity(), cachedItems);
				listView.setAdapter(adapter);
				adapter.setOnItemClickListener(new ItemClickListener(this));
			} else {
				adapter.setItems(cachedItems);
			}
		}
	}
}
