/*
 * Handles taps on search result rows: it marks the tapped item read, greys its title and summary
 * text, then opens it through the fragment.
 */
package com.brinedor.read.news;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.common.LightModeManager;

class NewsFeedItemClickListener implements AdapterView.OnItemClickListener {
    final NewsFeedSearchFragment mFragment;

    NewsFeedItemClickListener(NewsFeedSearchFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (mFragment.adapter != null) {
            // List positions are shifted down by one before indexing the adapter, so row 1 maps to
            // item 0; a null item leaves the tap ignored.
            if(mFragment.adapter.getItemAt(i-1)!=null){
                NewsItem data = mFragment.adapter.getItemAt(i-1);

                int texColor = LightModeManager.getInstance().getTextColor();
                int surTexColor = LightModeManager.getInstance().getHintColor();
                data.isReaded = true;

                if (view != null) {
                    TextView titleTxt = (TextView) view.findViewById(R.id.txt_title);
                    TextView contentTxt = (TextView) view.findViewById(R.id.txt_content);
                    if (titleTxt != null) {

                        // isReaded was set just above, so both views take the light mode hint
                        // color here.
                        titleTxt.setTextColor(data.isReaded?surTexColor:texColor);
                        contentTxt.setTextColor(data.isReaded?surTexColor:texColor);
                    }
                }
                mFragment.openSearchItem(data);
            }
        }
    }
}
