/*
 * Builds one TabView per adapter page inside a horizontal LinearLayout, remembers the selected
 * index, and draws a 2 dp underline under that tab after the children are drawn. It registers
 * itself as the pager's page-change listener, so the selection follows the pager. Every page event
 * is forwarded to the listener set through this view's own setOnPageChangeListener.
 * setTabAlignType must be called before setViewPager, because layout params are chosen only while
 * the tabs are built.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.comlib.TCommUtil;

/**
 * Row of page titles above a ViewPager: a tap selects the page (TabNewsPageClickListener), the
 * selected title is coloured and underlined. Align type 2 spreads the tabs over the whole width.
 */
public class TabNewsPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    OnTabReselectedListener reselectedListener;
    private ViewPager.OnPageChangeListener pageListener;
    private final LinearLayout tabLayout;
    private final Paint linePaint = new Paint();
    private int alignType;
    private int selectedIndex;

    public TabNewsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the tab row to the scroll view's width when the row is narrower,
        // which the weighted tabs of align type 2 rely on.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        linePaint.setColor(Color.rgb(247, 74, 77));
    }

    public void setTabAlignType(int type) {
        alignType = type;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // This replaces any listener set directly on the pager; outside code gets the events
        // through this view's setOnPageChangeListener instead.
        pager.setOnPageChangeListener(this);
        // Rebuilds from scratch, so calling this again after the adapter changes leaves no stale
        // tabs.
        tabLayout.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TabView tab = new TabView(getContext(), i);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new TabNewsPageClickListener(this));
            // With align type 2, zero width plus weight 1 splits the row evenly. Any other value
            // makes each tab as wide as its text plus 12 dp on each side.
            tabLayout.addView(tab, alignType == 2
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        selectTab(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    /**
     * The selected tab takes the underline's red and the others turn grey. The view then scrolls
     * so the selected tab is centred: a 100 px tab at left 300 in a 400 px view scrolls to 300 -
     * 150 = 150.
     */
    private void selectTab(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TabView tab = (TabView) tabLayout.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? linePaint.getColor() : Color.rgb(100, 100, 100));
            if (i == index) {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
        // Redraws so dispatchDraw moves the underline to the new tab.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getChildAt gives null for an index with no tab, for example before setViewPager or with
        // an empty adapter, and then no line is drawn.
        View tab = tabLayout.getChildAt(selectedIndex);
        if (tab != null) {
            int line = TCommUtil.dip2px(getContext(), 2);
            // The line runs from the tab's left to its right along the bottom edge, so it matches
            // the tab's current width.
            canvas.drawRect(tab.getLeft(), getHeight() - line, tab.getRight(), getHeight(), linePaint);
        }
    }

    /**
     * Only forwards the event; scroll offsets do not move the underline, which jumps when
     * onPageSelected arrives.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Tabs are updated before forwarding, so the outer listener sees the new selection already
        // applied.
        selectTab(position);
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    /**
     * Carries the page index it was built for, which getIndex returns.
     */
    public class TabView extends TextView {
        private final int index;

        TabView(Context context, int index) {
            super(context);
            this.index = index;
            setGravity(Gravity.CENTER);
            // Text size is 15 sp, the TextView default unit.
            setTextSize(15);
            int pad = TCommUtil.dip2px(context, 12);
            setPadding(pad, 0, pad, 0);
        }

        public int getIndex() {
            return index;
        }
    }
}
