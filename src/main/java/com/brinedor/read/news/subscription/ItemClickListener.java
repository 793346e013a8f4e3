/*
 * Handles a tap on a row of the subscription article list. It marks the tapped NewsItem as read
 * and recolours the row's title and content text at once, so the change shows without a list
 * refresh. Then it asks the activity to open the article.
 */
package com.brinedor.read.news.subscription;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.common.LightModeManager;
import com.brinedor.read.news.NewsItem;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SubscriptionViewActivity activity;

    ItemClickListener(SubscriptionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(activity.adapter == null || activity.adapter.getItem(position) ==null)
            return;

        NewsItem newsinfo = (NewsItem) activity.adapter.getItem(position);

        if (newsinfo != null) {
            int textColor = LightModeManager.getInstance().getTextColor();
            int darkColor = LightModeManager.getInstance().getHintColor();

            // The flag is set here, before the colours are picked, so both ternaries below always
            // choose the hint colour.
            newsinfo.isReaded = true;


            if (view != null) {

                TextView titleTV = (TextView) view.findViewById(R.id.txt_title);
                TextView contentTV = (TextView) view.findViewById(R.id.txt_content);

                if (titleTV != null) {
                    titleTV.setTextColor(newsinfo.isReaded ? darkColor : textColor);
                    contentTV.setTextColor((!newsinfo.isReaded) ? textColor : darkColor);

                }

            }

            activity.openNews(newsinfo);
        }
    }
}
