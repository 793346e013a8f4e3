/*
 * Opens the detail screen for a tapped row in the city life list.
 */
package com.brinedor.read.life;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.brinedor.read.comment.ArticleItem;

class CityItemClickListener implements OnItemClickListener {
    final CityLifeFragment fragment;

    CityItemClickListener(final CityLifeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // List positions count the category header as position 0, so the adapter index is position
        // minus one; tapping position 3, for example, opens adapter item 2.
        if (fragment.adapter == null || fragment.adapter.getItem(position - 1) == null)
            return;

        ArticleItem itemInfo = (ArticleItem) fragment.adapter.getItem(position - 1);

        fragment.openLifeDetail(itemInfo);

    }
}
