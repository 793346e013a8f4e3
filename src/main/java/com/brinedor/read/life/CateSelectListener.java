/*
 * Forwards a category chosen in the header strip to the fragment's selectCate, which resets paging
 * and loads that category's items.
 */
package com.brinedor.read.life;

import com.brinedor.read.comment.Category;
import com.brinedor.read.view.CateHeaderView;

class CateSelectListener implements CateHeaderView.OnCateSelectedListener {
    final CityLifeFragment fragment;

    CateSelectListener(final CityLifeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCateSelected(final Category cate) {

        fragment.selectCate(cate);
    }
}
