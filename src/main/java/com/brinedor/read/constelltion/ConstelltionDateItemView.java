/*
 * A list row that inflates its date layout into itself and passes its selected state on to the
 * inner text view, so the text's selection-dependent look follows the row.
 */
package com.brinedor.read.constelltion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinedor.read.R;

public class ConstelltionDateItemView extends FrameLayout {
    TextView itemText;

    public ConstelltionDateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflated views become children of this FrameLayout, which is
        // what lets findViewById on the next line find item_text.
        inflater.inflate(R.layout.listitem_constelltion_select_date, this, true);
        itemText = (TextView) findViewById(R.id.item_text);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        itemText.setSelected(selected);
    }

    public void setItemText(int resId) {
        itemText.setText(resId);
    }
}
