/*
 * Listens for broadcasts that favorites have changed. It reloads the fragment's news for favorites
 * when the broadcast names this fragment's category, and only logs any other action.
 */
package com.brinedor.read.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class FavoriteRefreshReceiver extends BroadcastReceiver {
	final NewsFeedFragment fragment;
	
	FavoriteRefreshReceiver(NewsFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent!=null){
			String action = intent.getAction();
			Log.v("NewsFeedFragment","NewsFeedFragment BroadcastReceiver onReceive flag:"+action);
			if("REFRESH_NEWS_LIST_AFTER_CHANGE_FAV".equals(action)){
				// A missing extra reads as 0, so a fragment whose categoryId is 0 also reloads on
				// such a broadcast.
				int referenceId = intent.getIntExtra("REFRESH_NEWS_DATA_KEY", 0);
				if(fragment.categoryId == referenceId){
					fragment.reloadNewsForFavorite(fragment.categoryId);
				}
			}
		}
	}	
}
