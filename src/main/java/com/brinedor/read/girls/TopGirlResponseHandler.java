/*
 * Handles the reply to the top-girl request. On HTTP 200 it parses the "data" object into a
 * GirlInfo, stores it as the manager's currentModel and reports true to the optional BoolCallback.
 * A parse error, another status, a null body or a network failure reports false instead. The
 * callback may be null, so every call to it is guarded.
 */
package com.brinedor.read.girls;

import android.util.Log;

import com.brinedor.read.comment.Callbacks.BoolCallback;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class TopGirlResponseHandler extends JsonHttpResponseHandler{

	final GirlsManager girlsManager;
	private final BoolCallback callback;

	TopGirlResponseHandler(GirlsManager manager,BoolCallback inCallback) {
        super();
        this.girlsManager = manager;
        this.callback = inCallback;
    }

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
	
        Log.v("GirlsManager", "GirlsManager requestTopGirl response: "+response);
		boolean successed = false;
		if (statusCode == 200 && response != null) {
			try {
	
				// getJSONObject throws when "data" is missing, which lands in the catch with
				// successed still false and leaves currentModel unchanged.
				JSONObject dataObject = response.getJSONObject("data");
				GirlInfo girlModel = GirlInfo.fromJson(dataObject);
				
				girlsManager.currentModel = girlModel;
				successed = true;
				
				
			} catch (Exception e) {
		
			}
			if(callback != null)
			{
				callback.onResult(successed);
			}
		}else{
			if(callback != null){
				callback.onResult(false);
			}
			
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
        Log.v("GirlsManager", "GirlsManager onFailure : statusCode: "+statusCode);

        if(callback != null)
        {
            callback.onResult(false);
        }
	}
    
}
