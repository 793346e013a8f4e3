/*
 * Shows a flat list of shopping items as list rows of up to two items side by side. The
 * constructor and setItems regroup the items into two-item rows, and getView reuses a row view
 * through a CellHolder, sizes both cells from the screen width, then fills in title, price and
 * image. Each filled cell's container is tagged with its ShoppingItem, which the left and right
 * click listeners read to call the listener set through setOnItemClickListener.
 */
package com.brinedor.read.shopping;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.read.R;
import com.brinedor.read.Utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProductGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ArrayList<ShoppingItem>> rows;

    public void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    public ProductGridAdapter(Context context, ArrayList<ShoppingItem> items) {
        this.context = context;
        this.rows = new ArrayList<ArrayList<ShoppingItem>>();
        this.inflater = LayoutInflater.from(context);
        // rows must already exist here, because buildRows appends to it without a null check.
        this.buildRows(items);
    }

    // Groups the items into rows of two cells each.
    private void buildRows(ArrayList<ShoppingItem> items) {
        if (this.rows != null)
            this.rows.clear();
        if (items == null || items.size() <= 0)
            return;
        // Rounds up so an odd last item still gets a row: 5 items give ceil(2.5) = 3 rows, the
        // last holding only item index 4.
        int count = (int) Math.ceil((float) items.size() / 2);
        for (int i = 0; i < count; ++i) {
            ArrayList<ShoppingItem> row = new ArrayList<ShoppingItem>(2);
            for (int j = 0; j < 2; ++j) {
                int p = i * 2 + j;
                if (p < items.size()) {
                    ShoppingItem item = items.get(p);
                    // Null items are dropped, so any row can end up with fewer than two entries;
                    // positions still come from the original list.
                    if (item != null)
                        row.add(item);
                }
            }
            this.rows.add(row);
        }
    }

    @Override
    public int getCount() {
        return rows != null ? rows.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return rows != null ? rows.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are stored as ArrayList<ShoppingItem>, so this unchecked cast always matches what
        // buildRows put in.
        List<ShoppingItem> row = (List<ShoppingItem>) getItem(position);
        CellHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_shopping_cell, parent, false);
            holder = new CellHolder();
            holder.item1 = (RelativeLayout) convertView.findViewById(R.id.cell_item1);
            holder.item2 = (RelativeLayout) convertView.findViewById(R.id.cell_item2);
            // Listeners are attached once per inflated view and read the cell's tag at tap time,
            // so rebinding a recycled view needs no new listener.
            holder.item1.setOnClickListener(new CellClickListenerLeft(this));
            holder.item2.setOnClickListener(new CellClickListenerRight(this));
            convertView.setTag(holder);
        } else {
            // A recycled row view carries its CellHolder as its own tag, set when it was inflated.
            holder = (CellHolder) convertView.getTag();
        }

        // Sizes are applied on every bind, before the data, so recycled views are recomputed from
        // the current screen width.
        bindCellSizes(holder);
        if (row != null)
            bindCellData(holder, row);
        return convertView;
    }

    public void setItems(ArrayList<ShoppingItem> items) {
        this.buildRows(items);
        this.notifyDataSetChanged();
    }

    // Two square-image cells side by side, separated and framed by the cell margin.
    private void bindCellSizes(CellHolder holder) {
        if (holder == null)
            return;

        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        float c1_margin = context.getResources().getDimension(R.dimen.listview_cell_margin);
        // Three margins (left, middle, right) come out of the screen width and the rest is split
        // in two: width 1080 and margin 20 give (1080 - 60) / 2 = 510 px per cell.
        float c1_width = (screenWidth - c1_margin * 3) / 2;
        // Height is the square image side plus 80dp in pixels plus half a margin: with the example
        // that is 510 + 80dp + 10.
        float c1_height = TCommUtil.dip2px(context, 80.0F) + c1_width + c1_margin / 2;
        RelativeLayout r1 = holder.item1;
        FrameLayout.LayoutParams p1 = (FrameLayout.LayoutParams) r1.getLayoutParams();
        p1.width = (int) c1_width;
        p1.height = (int) c1_height;
        // The left cell sits one margin in from the left and top of its frame.
        p1.setMargins((int) c1_margin, (int) c1_margin, 0, 0);
        r1.setLayoutParams(p1);

        ImageView i1 = (ImageView) holder.item1.findViewById(R.id.cell_img1);
        RelativeLayout.LayoutParams ip1 = (RelativeLayout.LayoutParams) i1.getLayoutParams();
        ip1.width = (int) c1_width;
        // The image is kept square, one cell width on each side.
        ip1.height = (int) (c1_width);
        ip1.setMargins(0, 0, 0, 0);
        i1.setLayoutParams(ip1);

        RelativeLayout r2 = holder.item2;
        FrameLayout.LayoutParams p2 = (FrameLayout.LayoutParams) r2.getLayoutParams();
        p2.width = (int) c1_width;
        p2.height = (int) c1_height;
        // The right cell starts past the left margin, the left cell and the middle margin: 2 * 20
        // + 510 = 550 px in the example.
        p2.setMargins((int) (2 * c1_margin + c1_width), (int) c1_margin, 0, 0);
        r2.setLayoutParams(p2);

        ImageView i2 = (ImageView) holder.item2.findViewById(R.id.cell_img2);
        RelativeLayout.LayoutParams ip2 = (RelativeLayout.LayoutParams) i2.getLayoutParams();
        ip2.width = (int) c1_width;
        ip2.height = (int) (c1_width);
        ip2.setMargins(0, 0, 0, 0);
        i2.setLayoutParams(ip2);
    }

    private void bindCellData(CellHolder holder, List<ShoppingItem> data) {
        if (data == null || holder == null)
            return;
        // Missing cells are made INVISIBLE; their previous text, image and tag are not cleared
        // here.
        holder.item1.setVisibility(data.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.item2.setVisibility(data.size() > 1 ? View.VISIBLE : View.INVISIBLE);

        ImageView i1 = (ImageView) holder.item1.findViewById(R.id.cell_img1);
        ImageView i2 = (ImageView) holder.item2.findViewById(R.id.cell_img2);
        TextView t1 = (TextView) holder.item1.findViewById(R.id.txt_title1);
        TextView t2 = (TextView) holder.item2.findViewById(R.id.txt_title2);
        TextView pm1 = (TextView) holder.item1.findViewById(R.id.txt_price1);
        TextView pm2 = (TextView) holder.item2.findViewById(R.id.txt_price2);

        // Price color is set in code on every bind, overriding what the layout gives.
        int col = Color.rgb(252, 119, 109);
        pm1.setTextColor(col);
        pm2.setTextColor(col);

        if (data.size() > 0) {
            ShoppingItem item = data.get(0);
            t1.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
            // An empty price shows blank instead of a lone currency sign.
            pm1.setText(TextUtils.isEmpty(item.price) ? "" : String.format("￥%s", item.price));
            String pic = item.pic;
            if (pic != null && pic.length() > 0) {
                Object tag = i1.getTag(R.id.image_loader_url);
                // The last requested URL is kept on the image view so a recycled view already
                // showing this picture is not reloaded; a different URL starts a new load.
                if (tag == null || (tag != null && !tag.equals(pic))) {
                    i1.setTag(R.id.image_loader_url, pic);
                    ImageLoader.getInstance().displayImage(pic, i1, ImageOptions.getOptions(), null, null);
                }
            } else {
                // Without a picture the image and its remembered URL are both cleared, so a later
                // item with a URL will load.
                i1.setImageBitmap(null);
                i1.setTag(R.id.image_loader_url, null);
            }
            // This tag is the item CellClickListenerLeft hands to the item listener.
            holder.item1.setTag(item);
        }
        if (data.size() > 1) {
            ShoppingItem item = data.get(1);
            t2.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
            pm2.setText(TextUtils.isEmpty(item.price) ? "" : String.format("￥%s", item.price));
            String pic = item.pic;
            if (pic != null && pic.length() > 0) {
                Object tag = i2.getTag(R.id.image_loader_url);
                if (tag == null || (tag != null && !tag.equals(pic))) {
                    i2.setTag(R.id.image_loader_url, pic);
                    ImageLoader.getInstance().displayImage(pic, i2, ImageOptions.getOptions(), null, null);
                }
            } else {
                i2.setImageBitmap(null);
                i2.setTag(R.id.image_loader_url, null);
            }
            // This tag is the item CellClickListenerRight hands to the item listener.
            holder.item2.setTag(item);
        }
    }

    /**
     * Package-visible so the cell click listeners can read it; while null, taps are ignored.
     */
    OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ShoppingItem item);
    }

    /**
     * Holds the two cell containers of one inflated row and is kept as that row view's tag.
     */
    private static class CellHolder {
        public RelativeLayout item1;
        public RelativeLayout item2;
    }
}
