/*
 * Turns the reply to a repost request into a yes-or-no result for the caller's callback. The
 * response body is never read, so only the HTTP status decides the outcome.
 */
package com.brinedor.read.comment;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class AddRepostHandler extends JsonHttpResponseHandler  {
	
	final  PostManager owner;
	
	AddRepostHandler(PostManager manager, Callbacks.BoolCallback callback) {
		owner = manager;
		this.callback = callback;
	}

	private final Callbacks.BoolCallback callback;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response)
    {
      // Any 200 counts as success, and the post cache in the owner is not changed for a repost.
      if (statusCode == 200)
      {
        if (this.callback != null)
          this.callback.onResult(true);
      }
      else if (this.callback != null)
        this.callback.onResult(false);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
    {
      // When no callback was given, a failure leaves only this log line.
      Log.v("ThreadManager", "ThreadManager onFailure : statusCode: " + statusCode);
      if (this.callback != null)
        this.callback.onResult(false);
    }
  }
