/*
 * A list adapter that lays out sections as one flat list, where each section gives a header row
 * followed by its items. The counts and views come from a SectionAdapterDelegate. isEnabled,
 * getView and the click listener all turn flat positions into a section and item through locate,
 * so adapterDelegate must be set before the adapter is used.
 */
package com.brinedor.read.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

public class SectionAdapter
  extends BaseAdapter
{
  public AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
  public SectionAdapterDelegate adapterDelegate;

  public boolean isEnabled(int position) {
    // Header rows are disabled so the list does not treat them as items.
    if (locate(position).item < 0) return false;
    return super.isEnabled(position);
  }

  public int getCount()
  {
    int i = adapterDelegate.getSectionCount();
    int j = 0;
    for (int k = 0; k < i; k++) {
      j += adapterDelegate.getSectionItemCount(k);
    }
    // One header row per section plus all items: sections of 2 and 3 items give 2 + 3 + 2 = 7
    // rows.
    return j + i;
  }

  public Object getItem(int position) {
    return null;
  }

  public long getItemId(int position) {
    return 0L;
  }

  // Maps a flat list position to its section and item; item is -1 for a section header
  public SectionPosition locate(int position) {
    SectionPosition sectionPosition = new SectionPosition();
    for (int i = 0; ; i++) {
      if ( i >= adapterDelegate.getSectionCount())  {
    	  break;
      }
      int j = adapterDelegate.getSectionItemCount(i);
      // Each pass subtracts one header plus that section's items. With sections of 2 and 3 items,
      // position 4 moves past section 0 (4 - 3 = 1) and gives item 0 of section 1, while position
      // 3 gives item -1, the header of section 1.
      if (position - j - 1 < 0)
      {
        sectionPosition.section = i;
        sectionPosition.item = (position - 1);
        break;
      }
      position -= j + 1;
    }
    return sectionPosition;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    SectionPosition sectionPosition = locate(position);
    View view;
    if (sectionPosition.item == -1)
      view = adapterDelegate.getSectionView(sectionPosition.section, convertView, parent);
    else
      view = adapterDelegate.getItemView(sectionPosition, convertView, parent);
    return view;
  }

  public abstract interface SectionAdapterDelegate  {
    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract View getSectionView(int section, View convertView, ViewGroup parent);

    public abstract View getItemView(SectionAdapter.SectionPosition position, View convertView, ViewGroup parent);

    public abstract void onItemClicked(SectionAdapter.SectionPosition position, View view);
  }

  public class SectionPosition
  {
    public int section;
    public int item;
  }
}
