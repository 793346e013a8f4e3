/*
 * Turns the JSON reply of a single-model request into a GirlInfo and hands it to the
 * ModelListener. A parse exception or a failed request reports null instead.
 */
package com.brinedor.read.girls;

import cn.trinea.android.common.util.JSONUtils;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class GirlResponseHandler extends JsonHttpResponseHandler{
	
	final GirlsManager manager;
	private final GirlsManager.ModelListener callback;
	
	GirlResponseHandler(GirlsManager manager,GirlsManager.ModelListener inCallback) {
        super();
        this.manager = manager;
        this.callback = inCallback;
    }

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		
		if (statusCode == 200 && response != null) {
			try {
				// The explicit null default means a reply without a "data" object does not throw;
				// it skips the parse and the listener call.
				JSONObject dataObject = JSONUtils.getJSONObject(response, "data", (JSONObject)null);
				if(dataObject != null){
					GirlInfo girlModel = GirlInfo.fromJson(dataObject);
					callback.onModelLoaded(girlModel);
				}
				
				
			} catch (Exception e) {
				callback.onModelLoaded(null);
			}
			
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		callback.onModelLoaded(null);
	}
	
	
	
	
}
