/*
 * Reports whether a delete request came back with status 200. The body is ignored and the post
 * lists cached in PostManager are left as they are.
 */
package com.brinedor.read.comment;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class DeletePostHandler extends JsonHttpResponseHandler  {

	final  PostManager owner;
	
	DeletePostHandler(PostManager manager,
			Callbacks.BoolCallback callback) {
		owner = manager;
		this.callback = callback;
	}

	private final Callbacks.BoolCallback callback;

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		if (statusCode == 200) {
			if (this.callback != null)
				this.callback.onResult(true);
		} else if (this.callback != null)
			this.callback.onResult(false);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		// Any failure, including one that has an error body, reports false.
		if (this.callback != null)
			this.callback.onResult(false);
	}
}
