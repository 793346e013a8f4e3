/*
 * Supplies a GridLayout with one styled TextView per NewsCategory in the given list, each tagged
 * with its category and sending clicks to CategoryClickListener, which reaches the
 * NewsGroupListView through this adapter.
 */
package com.brinedor.read.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.common.LightModeManager;
import com.brinedor.read.news.NewsCategory;

import java.util.ArrayList;

class NewsGroupAdapter implements GridLayout.GridAdapter {
    final NewsGroupListView groupListView;

    /**
     * Raw list; every element must be a NewsCategory or getView throws ClassCastException.
     */
    private final ArrayList cates;

    NewsGroupAdapter(NewsGroupListView newsGroupListView, ArrayList arrayList) {
        groupListView = newsGroupListView;
        cates = arrayList;
    }

    @Override
    public View getView(int i) {
        NewsCategory cate = (NewsCategory) cates.get(i);
        TextView textView = new TextView(groupListView.getContext());
        textView.setGravity(Gravity.CENTER);
        // The colour is read from LightModeManager when the cell is built, so existing cells keep
        // it until rebuilt.
        textView.setTextColor(LightModeManager.getSubtitleColor());
        textView.setText(cate.cateName);
        textView.setTextSize(15f);
        // Black at alpha 20 of 255, giving a faint grey tint.
        textView.setBackgroundColor(Color.argb(20, 0, 0, 0));
        // The plain tag holds cateID, which CategoryClickListener reads back; the keyed tag under
        // tag_type is stored separately and does not replace it.
        textView.setTag(cate.cateID);
        textView.setTag(R.id.tag_type, "category");
        textView.setOnClickListener(new CategoryClickListener(this));
        return textView;
    }

    @Override
    public int getCount() {
        return cates.size();
    }
}
