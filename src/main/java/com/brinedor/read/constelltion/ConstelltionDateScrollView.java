/*
 * Builds one horizontal LinearLayout of tabs inside the scroll view and rebuilds it on every
 * setDateLabels call. Each tab is tagged with its Integer position and shares a click listener
 * type that is given this view. selectedView and listener stay package-visible so those helper
 * classes can read and change them. Once the selected tab is laid out it is scrolled into view
 * through a posted task.
 */
package com.brinedor.read.constelltion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Scrollable row of date tabs, one ConstelltionDateItemView per label; the tab's tag is its index,
 * and a tap on a tab that is not selected selects it and reports its index.
 */
public class ConstelltionDateScrollView extends HorizontalScrollView {

    public interface DateScrollListener {
        void onSelectDate(int index);
    }

    /**
     * The tab drawn as selected, or null when selectedIndex matched no tab.
     */
    View selectedView;
    DateScrollListener listener;
    private LinearLayout tabsLayout;

    public ConstelltionDateScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDateLabels(ArrayList<Integer> labelResIds, int selectedIndex) {
        // Old tabs and the old selection are dropped first, so a second call never keeps tabs from
        // the first.
        tabsLayout.removeAllViews();
        selectedView = null;
        for (int i = 0; i < labelResIds.size(); i++) {
            ConstelltionDateItemView item = new ConstelltionDateItemView(getContext(), null);
            item.setItemText(labelResIds.get(i));
            item.setTag(Integer.valueOf(i));
            item.setOnClickListener(new DateTabClickListener(this));
            tabsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // A selectedIndex outside 0 to size-1 selects nothing, and then no scroll is posted.
            if (i == selectedIndex) {
                item.setSelected(true);
                selectedView = item;
            }
        }
        if (selectedView != null) {
            // The new tabs have no position or width until they are laid out, so the scroll is
            // posted instead of run now.
            post(new ScrollToSelectedTask(this));
        }
    }

    public void setLinstener(DateScrollListener listener) {
        this.listener = listener;
    }

    /** Scrolls so that the tapped tab comes to the middle of the row where it can. */
    void setStartScroll(View view) {
        // With a 400 px wide row, a tab at left 500 and 100 wide scrolls to 500 - (400 - 100) / 2
        // = 350.
        smoothScrollTo(view.getLeft() - (getWidth() - view.getWidth()) / 2, 0);
    }
}
