/*
 * ListView adapter that shows models three to a row. buildRows splits the flat list into row
 * lists, and getItem returns a whole row. getView builds or reuses a FrameLayout holding three
 * fixed-size cells and binds the row to them, recycling views through an ItemHolder stored as the
 * row's tag. Clicks on a cell are reported through ItemSelectListener with the model currently
 * bound to that cell. updateItems rebuilds the rows and then notifies the list.
 */
package com.brinedor.read.girls;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.brinedor.read.R;

import java.util.ArrayList;
import java.util.List;

public class GirlsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each entry is one row of up to three models; buildRows rebuilds this list from scratch.
     */
    private List<ArrayList<GirlInfo>> rows;

    public interface ItemSelectListener {
        public void onItemSelected(GirlInfo model);
    }

    private ItemSelectListener listener;

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    private LayoutInflater inflater;

    public GirlsAdapter(Context context, ArrayList<GirlInfo> models) {
        this.context = context;
        this.rows = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        buildRows(models);
    }

    // Groups the models into rows of three
    private void buildRows(ArrayList<GirlInfo> models) {
        // Clears the list in place, so the adapter keeps the same outer list across updates.
        if (rows != null) {
            rows.clear();
        }
        if (models != null && models.size() > 0) {
            // The row count rounds up. For example, 7 models give ceil(7/3) = 3 rows, holding
            // indices 0-2, 3-5 and 6.
            int rowCount = (int) Math.ceil((float) models.size() / 3);
            for (int i = 0; i < rowCount; ++i) {
                // This local list shadows the field, which is reached through this.rows below.
                ArrayList<GirlInfo> rows = new ArrayList<>(2);
                for (int j = 0; j < 3; ++j) {
                    int index = i * 3 + j;
                    if (index < models.size()) {
                        GirlInfo model = models.get(index);
                        // Null models are skipped, so a row can hold fewer than three entries, and
                        // a row whose three models are all null is still added, empty.
                        if (model != null) {
                            rows.add(model);
                        }
                    }
                }
                this.rows.add(rows);
            }
        }
    }

    @Override
    public int getCount() {
        // Counts rows, not models.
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

    private static class ItemHolder {
        public GirlItemView leftItem, middleItem, rightItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // getItem returns a row, so the cast is to a list of models.
        List<GirlInfo> models = (List<GirlInfo>) getItem(position);
        ItemHolder holder = null;
        // A new row view is built only when no recycled one is given; otherwise the holder tagged
        // on the recycled view supplies its three cells.
        if (convertView == null) {
            holder = new ItemHolder();
            view = createRow(holder);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemHolder) view.getTag();
        }
        if (models != null) {
            bindRow(holder, models);
        }
        return view;
    }

    /**
     * Reads the model from the cell at click time, so a recycled cell reports the row bound to it
     * most recently; nothing happens if no listener is set.
     */
    class ItemClickListener implements View.OnClickListener {
        GirlItemView itemView;

        ItemClickListener(GirlItemView itemView) {
            this.itemView = itemView;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                GirlInfo model = itemView.getModel();
                listener.onItemSelected(model);
            }
        }
    }

    public void updateItems(ArrayList<GirlInfo> items) {
        buildRows(items);
        this.notifyDataSetChanged();
    }

    private View createRow(ItemHolder holder) {
        FrameLayout frameLayout = new FrameLayout(context);

        GirlItemView leftItem = new GirlItemView(context);
        GirlItemView middleItem = new GirlItemView(context);
        GirlItemView rightItem = new GirlItemView(context);

        leftItem.setOnClickListener(new ItemClickListener(leftItem));
        middleItem.setOnClickListener(new ItemClickListener(middleItem));
        rightItem.setOnClickListener(new ItemClickListener(rightItem));

        holder.leftItem = leftItem;
        holder.middleItem = middleItem;
        holder.rightItem = rightItem;

        frameLayout.addView(leftItem, 0);
        frameLayout.addView(middleItem, 1);
        frameLayout.addView(rightItem, 2);

        // Cell size is the screen width minus two outer margins and two gaps, split in three. For
        // example, a 1080 px screen with a 20 px margin gives a gap of 10, a width of (1080 - 40 -
        // 20) / 3 = 340, and a height of 340 * 1.35 = 459.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float screenWidth = dm.widthPixels;
        float xMargin = context.getResources().getDimension(R.dimen.listview_cell_margin);
        float gap = xMargin / 2;
        float width = (screenWidth - xMargin * 2 - gap * 2) / 3;
        float height = width * 1.35f;

        int childCount = frameLayout.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            GirlItemView itemView = (GirlItemView) frameLayout.getChildAt(i);
            // addView gave each child default FrameLayout params, which are resized here.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) itemView.getLayoutParams();
            params.width = (int) width;
            params.height = (int) height;
            // Cells are placed side by side using left margins. With the numbers above, the
            // offsets are 20, 370 and 720, leaving 20 px on the right; the top margin is one gap.
            float xOffset = xMargin + (width + gap) * i;
            params.setMargins((int) xOffset, (int) gap, 0, 0);
            itemView.setLayoutParams(params);
        }

        return frameLayout;
    }

    private void bindRow(ItemHolder holder, List<GirlInfo> rows) {
        if (rows != null && holder != null) {
            // Slots past the row's size become INVISIBLE rather than GONE, so the empty cells
            // still keep their place in the row.
            holder.leftItem.setVisibility(rows.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            holder.middleItem.setVisibility(rows.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            holder.rightItem.setVisibility(rows.size() > 2 ? View.VISIBLE : View.INVISIBLE);

            // Only the visible slots receive a model; hidden slots keep whatever model they had
            // before.
            if (rows.size() > 2) {
                holder.rightItem.setModel(rows.get(2));
                holder.middleItem.setModel(rows.get(1));
                holder.leftItem.setModel(rows.get(0));
            } else if (rows.size() > 1) {
                holder.middleItem.setModel(rows.get(1));
                holder.leftItem.setModel(rows.get(0));
            } else if (rows.size() > 0) {
                holder.leftItem.setModel(rows.get(0));
            }

        }
    }
}
