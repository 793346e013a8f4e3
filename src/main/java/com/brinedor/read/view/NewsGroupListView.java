/*
 * Builds a scrolling list of category groups. setDataItems copies the given groups into
 * cateGroups, then rebuilds contentLayout with one bold, centred title and one grid of categories
 * per group. Each grid gets an explicit height, worked out from the screen width, so it takes up
 * exactly its rows inside the vertical list. The icon image is set on its own, from a resource or
 * from a ready bitmap. A delete listener is kept in deletegate, and each group's adapter receives
 * this view.
 */
package com.brinedor.read.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.read.R;
import com.brinedor.read.Utils.BitmapLoader;
import com.brinedor.read.news.NewsCategory;
import com.brinedor.read.news.NewsGroup;

import java.util.ArrayList;

public class NewsGroupListView extends FrameLayout{
	private ImageView iconView;
	private Bitmap    backgroundBitmap=null;
	private LinearLayout  contentLayout;

	
	private ScrollView scrollView;
	/**
	 * Holds the groups last passed to setDataItems; getCateGroups returns this same list, not a
	 * copy.
	 */
	private ArrayList<NewsGroup>  cateGroups;
	
	
	public NewsGroupListView(Context context) {
		super(context);
		initViews();
	}
	
	public NewsGroupListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public NewsGroupListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}
	

	private void initViews(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_newscate_poplist, this,true);
		iconView =(ImageView) findViewById(R.id.icon);
		contentLayout=(LinearLayout) findViewById(R.id.ly_content);
		scrollView=(ScrollView) findViewById(R.id.scrollView1);
		
		cateGroups=new ArrayList<NewsGroup>();
	}
	
	public interface OnDeleteListener{
		public void onDelete(int idx);
	}
	
	OnDeleteListener deletegate;
	public void setDeletegate(OnDeleteListener listener){
		deletegate=listener;
	}
	
	public ArrayList<NewsGroup> getCateGroups(){
		return cateGroups;
	}
	
	public void setBackgroudBitmapDrawable(int drableResId){
		backgroundBitmap=BitmapLoader.load(getContext(), drableResId);
		iconView.setImageBitmap(backgroundBitmap);
	}
	
	public void setBackgroudBitmap(Bitmap background){
		backgroundBitmap = background;
		iconView.setImageBitmap(backgroundBitmap);
	}
	
	
	public void setDataItems(ArrayList<NewsGroup> itemPackes){
		
		// A null argument keeps the current groups, so setDataItems(null) only rebuilds the views
		// from them.
		if (itemPackes!=null){
			cateGroups.clear();
			for(int i=0;i<itemPackes.size();i++){
				NewsGroup nc=itemPackes.get(i);
				cateGroups.add(nc);
			}
		}
		
		// Old titles and grids are removed first, so repeated calls do not stack duplicates.
		contentLayout.removeAllViews();
		
		for(int i=0;i<cateGroups.size();i++){
			NewsGroup newscateGroup=cateGroups.get(i);
			ArrayList<NewsCategory> cateArrayList=newscateGroup.cates;
			
			//set cate group title
			TextView groupTitle = new TextView(getContext());
			groupTitle.setGravity(Gravity.CENTER);
			int groupTitleHeight=TCommUtil.dip2px(getContext(), 35);
			groupTitle.setBackgroundColor(Color.TRANSPARENT);
			groupTitle.setGravity(Gravity.CENTER);
			groupTitle.setTextColor(Color.rgb(100, 100, 100));
			groupTitle.setText(newscateGroup.groupName);
			groupTitle.setTextSize(14);
			groupTitle.getPaint().setFakeBoldText(true);
			LinearLayout.LayoutParams groupTitleLY=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, groupTitleHeight);
			groupTitle.setLayoutParams(groupTitleLY);
			contentLayout.addView(groupTitle);
			
			
			int itemDim= TCommUtil.dip2px(getContext(), 5);//dimension between items
			// Item edge is a quarter of the screen width times 0.45, cast down: 1080 px gives 270,
			// then 121.5, then 121.
			int itemWidth=(int) ((TCommUtil.screenWidth(getContext())/4)*0.45);
			// Float division, then ceil, counts a partial last row of three: 7 categories give
			// 2.33, which rounds up to 3 rows, and an empty group gives 0 rows.
			int rows = (int) Math.ceil((float)cateArrayList.size()/3);
			NewsGroupAdapter adapter=new NewsGroupAdapter(this,cateArrayList);
			
			Log.v("NewsGroupListView", "NewsGroupListView rowCount :"+rows);
			
			GridLayout cateGridView = new GridLayout(getContext(),3,itemDim);
			cateGridView.setGridAdapter(adapter);
			
			// Height is rows item heights plus a gap above, between and below them: with itemWidth
			// 121, itemDim 14 and 3 rows this is 363 + 4*14 = 419 px.
			LinearLayout.LayoutParams cateGridViewLY=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemWidth*rows+(rows+1)*itemDim);
			
			cateGridView.setLayoutParams(cateGridViewLY);
			contentLayout.addView(cateGridView);
		}
	}

}
