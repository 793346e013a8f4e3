/*
 * Wraps a default ProgressBar centred at its natural size. The view starts GONE, and the two
 * methods only switch its visibility, so it takes no layout space until startLoading.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner centred in the area it is added to; visible while loading, GONE once stopped.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        super(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(new ProgressBar(context), params);
        setVisibility(GONE);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
    }

    public void stopLoading() {
        setVisibility(GONE);
    }
}
