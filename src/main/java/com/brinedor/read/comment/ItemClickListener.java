/*
 * Forwards list taps to the section adapter's delegate after turning the flat position into a
 * section and item. Taps on section headers are ignored.
 */
package com.brinedor.read.comment;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	
	
	final SectionAdapter adapter;
	
     ItemClickListener ( SectionAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      SectionAdapter.SectionPosition sectionPosition = adapter.locate(position);
      // Header rows have item -1.
      if (sectionPosition.item >= 0)
        adapter.adapterDelegate.onItemClicked(sectionPosition, view);
    }
  }
