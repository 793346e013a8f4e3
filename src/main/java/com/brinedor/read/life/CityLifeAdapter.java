/*
 * Supplies ArticleItem rows to a list, each showing the title, the store name and a thumbnail
 * fetched by the universal image loader. Rows use the view-holder pattern and inflate a cell only
 * when no recycled view is given. replaceItems swaps in new data and notifies the list.
 */
package com.brinedor.read.life;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.Utils.ImageOptions;
import com.brinedor.read.comment.ArticleItem;
import com.brinedor.read.common.LightModeManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CityLifeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ArticleItem> items;

    public CityLifeAdapter(Context context, ArrayList<ArticleItem> items) {
        this.context = context;
        // The caller's items are copied into the adapter's own list, so later changes to the
        // passed list don't reach it; null or empty input leaves it empty.
        this.items = new ArrayList<ArticleItem>();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position returns null instead of throwing, and getView then leaves that
        // row unbound.
        return (this.items != null && position >= 0 && position < this.items.size()) ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across replaceItems.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ArticleItem item = (ArticleItem) getItem(position);
        CityLifeViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.view_citylife_cell, parent, false);

            holder = new CityLifeViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            holder.descView = (TextView) convertView.findViewById(R.id.txt_desc);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.img_desc);

            // Colors are set only when a cell is inflated, so recycled cells keep the icon color
            // that was in effect when they were created.
            holder.descView.setTextColor(Color.rgb(157,157,157));
            holder.titleView.setTextColor(LightModeManager.getIconColor());

            convertView.setTag(holder);
        } else {
            holder = (CityLifeViewHolder) convertView.getTag();
        }

        // With a null item, a recycled view keeps whatever it showed before.
        if (item != null)
            bindView(holder, item);

        return convertView;
    }

    public void replaceItems(ArrayList<ArticleItem> items) {
        // A null or empty list is ignored, so this method can't clear the adapter, and no change
        // notice is sent.
        if (items != null && items.size() > 0) {
            if (this.items != null) {
                this.items.clear();
            }
            else {
                this.items = new ArrayList<ArticleItem>();
            }

            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    private void bindView(CityLifeViewHolder holder, ArticleItem item) {
        if (item == null || holder == null) return;

        holder.titleView.setText(item.title != null ? item.title : "");
        holder.descView.setText(item.storeName != null ? item.storeName : "");

        String imageUrl = item.thumb;


        if (imageUrl != null && imageUrl.length() > 0) {
            // The URL last requested for this ImageView is kept as a tag. A recycled row bound
            // again to the same URL skips a new load, while a different URL replaces the tag and
            // starts one.
            Object oldUrl = holder.thumbView.getTag(R.id.image_loader_url);
            if (oldUrl == null || (oldUrl != null && !oldUrl.equals(imageUrl))) {
                holder.thumbView.setTag(R.id.image_loader_url, imageUrl);
                ImageLoader.getInstance().displayImage(imageUrl, holder.thumbView, ImageOptions.getOptions(), null, null);
            }
        }
        else {
            // The bitmap and the stored URL tag are both cleared, so a later bind reloads its image.
            holder.thumbView.setTag(R.id.image_loader_url, null);
            holder.thumbView.setImageBitmap(null);
        }
    }

    /**
     * Caches a cell's child views so that findViewById runs only once per inflated cell.
     */
    private static class CityLifeViewHolder {
        public TextView titleView;
        public TextView descView;
        public ImageView thumbView;
    }
}
