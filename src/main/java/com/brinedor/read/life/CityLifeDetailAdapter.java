/*
 * Lists raw JSONObject rows of a life detail page, showing show_name in bold as the title and, for
 * some rows, their content as the description. It uses the same view-holder recycling and
 * range-checked getItem as CityLifeAdapter, but has no method to replace its items after
 * construction.
 */
package com.brinedor.read.life;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.read.R;
import com.brinedor.read.common.LightModeManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CityLifeDetailAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<JSONObject> items;

    public CityLifeDetailAdapter(Context context, ArrayList<JSONObject> items) {
        this.context = context;
        // The caller's list is copied; null or empty input gives an empty adapter.
        this.items = new ArrayList<JSONObject>();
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
        return (this.items != null && position >= 0 && position < this.items.size()) ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        JSONObject item = (JSONObject) getItem(position);
        CityLifeDetailViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.view_citylife_detail, parent, false);

            holder = new CityLifeDetailViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            holder.descView = (TextView) convertView.findViewById(R.id.txt_desc);
            // Fake bold draws a heavier stroke through the text Paint, without needing a bold
            // typeface.
            holder.titleView.getPaint().setFakeBoldText(true);


            // Both colors are read from LightModeManager once, at inflate time, so recycled cells
            // keep the color that was current when they were made.
            holder.titleView.setTextColor(LightModeManager.getIconColor());
            holder.descView.setTextColor(LightModeManager.getIconColor());
            convertView.setTag(holder);
        } else {
            holder = (CityLifeDetailViewHolder) convertView.getTag();
        }

        if (item != null)
            bindView(holder, item);

        return convertView;
    }

    private void bindView(CityLifeDetailViewHolder holder, JSONObject item) {
        if (item == null || holder == null) return;

        // A missing show_name yields an empty title rather than null.
        String title = JSONUtils.getString(item, "show_name", "");
        holder.titleView.setText(title);

        // Only module_type 1 fills the description; other types leave it empty.
        int type = JSONUtils.getInt(item, "module_type", 0);
        if (type == 1) {
            String content = JSONUtils.getString(item, "content", "");
            // Every '#' is removed, so for example "#123#" is shown as "123".
            content = content.replace("#", "");
            holder.descView.setText(content);
        } else {
            holder.descView.setText("");
        }
    }

    private static class CityLifeDetailViewHolder {
        public TextView titleView;
        public TextView descView;
    }
}
