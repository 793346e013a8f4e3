/*
 * Handles the reply to publishing a new post. The returned topic is parsed and placed at the front
 * of its group in the shared PostManager cache, and then the caller learns whether that worked.
 * Parse errors and request failures both come out as false.
 */
package com.brinedor.read.comment;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class AddStuffHandler extends JsonHttpResponseHandler {
	
	final  PostManager owner;
	
	AddStuffHandler(PostManager manager, Callbacks.BoolCallback callback) {
		owner = manager;
		this.callback = callback;
	}

	private final Callbacks.BoolCallback callback;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response)
    {
      if ((statusCode == 200) && (response != null))
        try
        {
          // getJSONObject throws if "data" is missing or is not an object, which lands in the
          // catch and reports false.
          JSONObject data = response.getJSONObject("data");
          Topic topic;
          boolean flag = true;
          if ((data != null) && (data.length() > 0))
          {
            topic = Topic.fromJson(data);
            // atFront is true so the new post is listed first. If its bigID was already seen in
            // that group, addPost leaves the list unchanged.
            owner.addPost(topic, topic.groupId, true);
          }
          else
          {
            flag = false;
          }
          if (this.callback != null)
            this.callback.onResult(flag);
        }
        catch (Exception e)
        {
          if (this.callback != null)
            this.callback.onResult(false);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
    {
      Log.v("ThreadManager", "ThreadManager onFailure : statusCode: " + statusCode);
      if (this.callback != null)
        this.callback.onResult(false);
    }
  }
