/*
 * Overlay that lists the twelve constellations through SelectedAdapter, plus a cancel button. A
 * row tap reports its list position as the constellation index, and a cancel tap reports onCancel;
 * both are reported only if a callback is set.
 */
package com.brinedor.read.constelltion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.brinedor.read.R;

public class ConstelltionSelectView extends FrameLayout {

	public void setListener(ConstelltionSelectCallback listener) {
		this.listener = listener;
	}

	ConstelltionSelectCallback listener;
	private SelectedAdapter adapter;

	private ListView listView;
	
	public ConstelltionSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public ConstelltionSelectView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_constelltion_select_list, this, true) ;
		
		this.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null) {
					listener.onCancel();
				}
			}
		});
		listView = (ListView) findViewById(R.id.constelltion_list);
		adapter = new SelectedAdapter(getContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				if(listener != null) {
					// The row position is used directly as the index, which works because
					// SelectedAdapter builds row i from ConstelltionData entry i.
					listener.onConstelltionSelected(pos);
				}
				
			}
		});
	}
	
	/**
	 * ConstelltionSelectListener implements this on the main screen.
	 */
	public static interface ConstelltionSelectCallback {
		void onConstelltionSelected(int constelltion);
		void onCancel();
	}


}
