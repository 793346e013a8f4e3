/*
 * Follows the same flow as a plain post. A non-empty "data" object becomes a topic placed at the
 * head of its group in the PostManager cache, and the callback gets true. An empty object, a parse
 * error or a failed request give false.
 */
package com.brinedor.read.comment;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class AddTagsHandler extends JsonHttpResponseHandler {

	final  PostManager owner;
	
	AddTagsHandler(PostManager manager, Callbacks.BoolCallback callback) {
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
          JSONObject data = response.getJSONObject("data");
          // Starts as false, so an empty data object reports failure without touching the cache.
          boolean flag = false;
          if ((data != null) && (data.length() > 0))
          {
            flag = true;
            Topic topic = Topic.fromJson(data);
            // The cache key is the topic's own groupId as parsed from the reply.
            owner.addPost(topic, topic.groupId, true);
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
