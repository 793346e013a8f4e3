/*
 * RecyclerView holder that wraps an item view and keeps a reference to the browser's adapter.
 */
package com.brinedor.read.girls;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SimpleViewHolder extends RecyclerView.ViewHolder {

    SimpleViewHolder(GirlsBrowerActivity.GirlsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    final GirlsBrowerActivity.GirlsAdapter adapter;
}
