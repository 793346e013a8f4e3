/*
 * Adds pull-to-refresh to a ListView through a header row that starts hidden above the list and is
 * revealed by dragging down from the top. initView inflates and measures that header, then hides
 * it with a negative top padding equal to its height. onScroll records which row is first visible,
 * and onTouchEvent uses that to decide when a drag may start a pull. onTouchEvent moves
 * headerState through its values and calls updateHeader, which sets the padding, arrow and
 * progress bar for each value. Pulling is handled only after setonRefreshListener is called, and
 * the owner calls onRefreshComplete to hide the header again after a refresh.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brinedor.read.R;
import com.brinedor.read.Utils.DateUtils;
import com.brinedor.read.comment.UserManager;
import com.brinedor.read.common.Prefs;
import com.brinedor.read.constelltion.ConstelltionHeaderView;
import com.brinedor.read.girls.GirlHeaderView;
import com.brinedor.read.news.GameHeaderView;
import com.brinedor.read.news.NewsFeedManager;
import com.brinedor.read.quote.QuoteHeader;
import com.brinedor.read.weather.WeatherModuleHeaderView;

public class RTPullListView extends ListView implements android.widget.AbsListView.OnScrollListener
{

    public interface PullDownCallback
    {

        public abstract void onRefresh();
    }


    /**
     * Set when a drag crosses the release threshold; updateHeader plays the reverse rotation only
     * while this is true, and ACTION_UP clears it.
     */
    private boolean arrowFlipped;
    private ImageView arrowImageView;
    private RotateAnimation flipAnimation;
    private int firstVisibleItem;
    /**
     * Measured header height in pixels: a top padding of minus this value hides the header fully,
     * and a finger travel of three times this value reaches the release threshold.
     */
    private int headerHeight;
    /**
     * Read by updateHeader and onTouchEvent: 1 while pulling short of the threshold, 0 once past
     * it, 2 while refreshing, 3 while hidden; moves are ignored while it is 2 or 4.
     */
    private int headerState;
    private LinearLayout headerView;
    private boolean headerVisibleAllowed;
    private LayoutInflater inflater;
    /**
     * True from the touch that starts a pull until ACTION_UP; startY is only meaningful while this
     * is set.
     */
    private boolean isPulling;
    private int lastVisibleItem;
    /**
     * Stays false until setonRefreshListener runs, so until then every touch goes straight to
     * ListView with no header handling.
     */
    private boolean refreshEnabled;
    private PullDownCallback refreshListener;
    private RotateAnimation reverseFlipAnimation;
    private ProgressBar progressBar;
    private int startY;
    private int visibleItemCount;
    /**
     * Holds the header most recently added by addHeaderByType and is returned by getHeaderView;
     * null until one is added.
     */
    private View extraHeaderView;

    public RTPullListView(Context context)
    {
        super(context);
        initView(context);
    }

    public RTPullListView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        initView(context);
    }

    private void initView(Context context)
    {
        inflater = LayoutInflater.from(context);
        headerView = (LinearLayout)inflater.inflate(R.layout.view_refresh_header, null);
        arrowImageView = (ImageView)headerView.findViewById(R.id.head_arrowImageView);
        progressBar = (ProgressBar)headerView.findViewById(R.id.head_progressBar);
        // The header is not yet attached, so getMeasuredHeight would still be zero without this
        // explicit measure.
        measureHeader(headerView);
        headerHeight = headerView.getMeasuredHeight();
        // Example: a 60 px header gets top padding -60, which places its whole content above the
        // list's top edge.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();
        // Added first, as a non-selectable row with no data, so it is list position 0 and
        // firstVisibleItem == 0 means the header row is at the top.
        addHeaderView(headerView, null, false);
        setOnScrollListener(this);
        // A pivot at 0.5 relative to self rotates the arrow around its centre. fillAfter keeps the
        // arrow at the end angle.
        flipAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250L);
        flipAnimation.setFillAfter(true);
        reverseFlipAnimation = new RotateAnimation(-180F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(200L);
        reverseFlipAnimation.setFillAfter(true);
        // Starts in the hidden state, with pull handling off until a listener is set.
        headerState = 3;
        refreshEnabled = false;
        headerVisibleAllowed = true;
    }

    /**
     * Stores the visible range the list reports: i is the first visible position and j the count,
     * so first 0 with 5 visible gives lastVisibleItem 4.
     */
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        firstVisibleItem = i;
        lastVisibleItem = (i + j) - 1;
        visibleItemCount = j;
        // While headerVisibleAllowed is false, scrolling so that row 1 becomes first snaps the
        // list back to row 0 once.
        if (firstVisibleItem == 1 && !headerVisibleAllowed)
        {
            headerVisibleAllowed = true;
            setSelection(0);
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener)
    {
        if (listener == this)
        {
            super.setOnScrollListener(listener);
        } else
        {
            // other listeners are wrapped together with this view
            super.setOnScrollListener(new ScrollListenerWrapper(this, listener));
        }
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }

    /**
     * Runs the pull logic first and then always passes the event to ListView, so ordinary
     * scrolling and clicks still work; the return value always comes from super.
     */
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        if (refreshEnabled)
        {
            switch (motionevent.getAction())
            {
            default:
            {
                break;
            }
            case MotionEvent.ACTION_DOWN:
            {
                // A touch down starts a pull only when the header row is first visible. startY
                // anchors every later distance.
                if (firstVisibleItem == 0 && !isPulling)
                {
                    isPulling = true;
                    headerVisibleAllowed = true;
                    startY = (int)motionevent.getY();
                    Log.v("RTPullListView", "\u5728down\u65f6\u5019\u8bb0\u5f55\u5f53\u524d\u4f4d\u7f6e\u2018");
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                // A release below the threshold hides the header. A release past it
                // switches to refreshing before calling the listener, so the header already shows
                // progress when onRefresh runs.
                if (headerState != 2 && headerState != 4)
                {
                    if (headerState == 1)
                    {
                        headerState = 3;
                        updateHeader();
                        Log.v("RTPullListView", "\u7531\u4e0b\u62c9\u5237\u65b0\u72b6\u6001\uff0c\u5230done\u72b6\u6001");
                    }
                    if (headerState == 0)
                    {
                        headerState = 2;
                        updateHeader();
                        fireRefresh();
                        Log.v("RTPullListView", "\u7531\u677e\u5f00\u5237\u65b0\u72b6\u6001\uff0c\u5230done\u72b6\u6001");
                    }
                }
                // Cleared on every release, including during a refresh, so the next touch at the
                // top can begin a new pull.
                isPulling = false;
                arrowFlipped = false;
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                // Every distance below is finger travel i - startY, divided by 3 with integer
                // division, so the header moves at a third of the finger's speed and a 2 px travel
                // counts as 0.
                int i = (int)motionevent.getY();
                // A move can also start a pull, for a drag that began lower in the list and
                // reached the top.
                if (!isPulling && firstVisibleItem == 0)
                {
                    Log.v("RTPullListView", "\u5728move\u65f6\u5019\u8bb0\u5f55\u4e0b\u4f4d\u7f6e");
                    isPulling = true;
                    startY = i;
                }
                // While refreshing, or with no pull started, moves only scroll the list.
                if (headerState == 2 || !isPulling || headerState == 4)
                {
                    break;
                }
                if (headerState == 0)
                {
                    // Example: with headerHeight 60, a travel of 150 gives 50, which is below 60,
                    // so the state drops back from 0 to 1.
                    if ((i - startY) / 3 < headerHeight && i - startY > 0)
                    {
                        headerState = 1;
                        updateHeader();
                        Log.v("RTPullListView", "\u7531\u677e\u5f00\u5237\u65b0\u72b6\u6001\u8f6c\u53d8\u5230\u4e0b\u62c9\u5237\u65b0\u72b6\u6001");
                    } else
                    if (i - startY <= 0)
                    {
                        headerState = 3;
                        updateHeader();
                        Log.v("RTPullListView", "\u7531\u677e\u5f00\u5237\u65b0\u72b6\u6001\u8f6c\u53d8\u5230done\u72b6\u6001");
                    }
                }
                if (headerState == 1)
                {
                    // Example: with headerHeight 60, the threshold needs a travel of at least 180
                    // px, since 180 / 3 = 60.
                    if ((i - startY) / 3 >= headerHeight)
                    {
                        headerState = 0;
                        arrowFlipped = true;
                        updateHeader();
                        Log.v("RTPullListView", "\u7531done\u6216\u8005\u4e0b\u62c9\u5237\u65b0\u72b6\u6001\u8f6c\u53d8\u5230\u677e\u5f00\u5237\u65b0");
                    } else
                    if (i - startY <= 0)
                    {
                        headerState = 3;
                        updateHeader();
                        // Dragging back to or above the start point hides the header. onScroll
                        // then snaps back to it once.
                        headerVisibleAllowed = false;
                        Log.v("RTPullListView", "\u7531DOne\u6216\u8005\u4e0b\u62c9\u5237\u65b0\u72b6\u6001\u8f6c\u53d8\u5230done\u72b6\u6001");
                    }
                }
                // A downward move while hidden switches on pull feedback.
                if (headerState == 3 && i - startY > 0)
                {
                    headerState = 1;
                    Log.v("RTPullListView", "\u7531done\u6216\u8005\u4e0b\u62c9\u5237\u65b0\u72b6\u6001\u8f6c\u53d8\u5230\u4e0b\u62c9\u5237\u65b0\u72b6\u6001");
                    updateHeader();
                }
                if (headerState == 1)
                {
                    // Example: travel 90 with headerHeight 60 gives padding -60 + 30 = -30, so
                    // half of the header is showing.
                    headerView.setPadding(0, headerHeight * -1 + (i - startY) / 3, 0, 0);
                }
                if (headerState != 0)
                {
                    break;
                }
                // Past the threshold the padding becomes positive and pushes the header below its
                // natural place; a travel of 240 with headerHeight 60 gives 20.
                headerView.setPadding(0, (i - startY) / 3 - headerHeight, 0, 0);
                break;
            }
            }
        }
        return super.onTouchEvent(motionevent);
    }

    /**
     * Only updates views for the current headerState and never changes the state itself, so each
     * caller sets headerState first.
     */
    private void updateHeader()
    {
        switch (headerState)
        {
        default:
            break;

        // The reverse rotation runs only after the threshold was crossed; going from hidden
        // straight to pulling leaves the arrow unrotated.
        case 1:
            progressBar.setVisibility(View.GONE);
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.VISIBLE);
            if (arrowFlipped)
            {
                arrowFlipped = false;
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(reverseFlipAnimation);
            }
            Log.v("RTPullListView", "\u5f53\u524d\u72b6\u6001\uff0c\u4e0b\u62c9\u5237\u65b0");
            break;

        // fillAfter keeps the arrow at -180 degrees until clearAnimation runs in another state.
        case 0:
            arrowImageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            arrowImageView.clearAnimation();
            arrowImageView.startAnimation(flipAnimation);
            Log.v("RTPullListView", "\u5f53\u524d\u72b6\u6001\uff0c\u677e\u5f00\u5237\u65b0");
            break;

        case 2:
            // Zero padding shows the header at its full natural height while refreshing.
            headerView.setPadding(0, 0, 0, 0);
            progressBar.setVisibility(View.VISIBLE);
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.GONE);
            Log.v("RTPullListView", "\u5f53\u524d\u72b6\u6001,\u6b63\u5728\u5237\u65b0...");
            break;

        case 3:
            // Uses the same padding as initView, so the header is fully hidden again.
            headerView.setPadding(0, -1 * headerHeight, 0, 0);
            progressBar.setVisibility(View.GONE);
            arrowImageView.clearAnimation();
            arrowImageView.setImageResource(R.drawable.pull_refresh);
            Log.v("RTPullListView", "\u5f53\u524d\u72b6\u6001\uff0cdone");
            break;
        }
    }

    /**
     * Setting a listener is the only way to turn pull handling on; with null, a release past the
     * threshold still shows the progress state, and fireRefresh calls nothing.
     */
    public void setonRefreshListener(PullDownCallback pulldowncallback)
    {
        refreshListener = pulldowncallback;
        refreshEnabled = true;
    }

    /**
     * Ends a refresh: hides the header, redraws the rows, and scrolls back to position 0, which is
     * the refresh header row.
     */
    public void onRefreshComplete()
    {
        headerState = 3;
        updateHeader();
        invalidateViews();
        setSelection(0);
    }

    private void fireRefresh()
    {
        if (refreshListener != null)
        {
            refreshListener.onRefresh();
        }
    }

    /**
     * Measures a detached view: the width spec comes from the view's width parameter against a
     * zero parent size, and the height is exact when the parameters give a positive height and
     * unspecified otherwise.
     */
    private void measureHeader(View view)
    {
        ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
        if (layoutparams == null)
        {
            // A view inflated with a null parent has no layout params, so a match-parent width and
            // wrap-content height are used.
            layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int i = ViewGroup.getChildMeasureSpec(0, 0, layoutparams.width);
        int j = layoutparams.height;
        int k;
        if (j > 0)
        {
            // 0x40000000 is MeasureSpec.EXACTLY, so the fixed height from the parameters is used
            // as-is.
            k = MeasureSpec.makeMeasureSpec(j, 0x40000000);
        } else
        {
            // Mode 0 is MeasureSpec.UNSPECIFIED, so the header's content decides its own height.
            k = MeasureSpec.makeMeasureSpec(0, 0);
        }
        view.measure(i, k);
    }

    /**
     * Delegates to Prefs.isDifferentDay; addHeaderByType passes the same key here and to
     * Prefs.saveTimestamp after adding a header.
     */
    private boolean isHeaderShown(String key)
    {

        return  Prefs.isDifferentDay(key);

    }

    /**
     * Adds one extra header below the refresh header for catID 2, 7, 6, 39, 42 or 200, and nothing
     * for other ids. Cases 2, 7 and 6 also need the keyed Prefs check, a user function flag and,
     * for 2 and 7, one more condition, then save a timestamp; 39, 42 and 200 add a header on every
     * call. Each added header replaces extraHeaderView, so after two calls both headers stay in
     * the list but getHeaderView returns only the later one.
     */
    public void addHeaderByType(final int catID)
    {
        switch (catID)
        {
            case 2:
                // The && chain stops at the first false check, so the user lookup runs only after
                // the Prefs and date checks pass.
                if (isHeaderShown("WeatherTableHeader")&&DateUtils.isValidDate()&&UserManager.getInstance().getCurrentUser().hasFunction(1))
                {
                    extraHeaderView = new WeatherModuleHeaderView(getContext());
                    addHeaderView(extraHeaderView, null, false);
                    Prefs.saveTimestamp("WeatherTableHeader");
                }
                break;
            case 7:
                if (isHeaderShown("GirlHeaderView") && UserManager.getInstance().getCurrentUser().hasFunction(2)&&NewsFeedManager.getInstance().isCateSelected()) {

                    extraHeaderView = new GirlHeaderView(getContext());
                    addHeaderView(extraHeaderView, null, false);
                    Prefs.saveTimestamp("GirlHeaderView");

                }
                break;
            case 6:
                if (isHeaderShown("ConstellationTableHeader")&&UserManager.getInstance().getCurrentUser().hasFunction(3))
                {
                    extraHeaderView = new ConstelltionHeaderView(getContext());
                    addHeaderView(extraHeaderView, null, false);
                    Prefs.saveTimestamp("ConstellationTableHeader");
                }
                break;
            case 39:

                extraHeaderView = new QuoteHeader(getContext());
                addHeaderView(extraHeaderView, null, false);

                break;
            case 42:

                extraHeaderView = new ConstelltionHeaderView(getContext());
                addHeaderView(extraHeaderView, null, false);
                break;

            case 200:

                extraHeaderView = new GameHeaderView(getContext());
                addHeaderView(extraHeaderView, null, false);
                break;
        }


    }

    public View getHeaderView(){
        return extraHeaderView;
    }


    /**
     * Overloads rather than overrides ListView.setAdapter(ListAdapter); it is chosen only when the
     * argument's static type is BaseAdapter, and it passes the adapter straight through.
     */
    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);

    }
}
