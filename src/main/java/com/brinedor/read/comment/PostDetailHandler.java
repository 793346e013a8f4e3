/*
 * Parses the reply to a single-post request into a topic and hands it to the caller's PostCallback
 * without caching it. A null topic stands for an empty reply, a parse error or a failed request.
 */
package com.brinedor.read.comment;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class PostDetailHandler extends JsonHttpResponseHandler {
	
	 PostDetailHandler(PostManager manager, PostManager.PostCallback callback) {
		owner = manager;
		this.callback = callback;
	}

	private final PostManager.PostCallback callback;
	
	final  PostManager owner;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response)
    {
      if ((statusCode == 200) && (response != null))
        try
        {
          // A missing "data" key throws here and ends in onPost(null) from the catch.
          JSONObject data = response.getJSONObject("data");
          if ((data != null) && (data.length() > 0))
          {
            Topic topic = Topic.fromJson(data);
            if (this.callback != null)
              this.callback.onPost(topic);
          }
          else if (this.callback != null)
          {
            this.callback.onPost(null);
          }
        }
        catch (Exception e)
        {
          if (this.callback != null)
            this.callback.onPost(null);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
    {
      // The same log tag is used by the other handlers in this package, so the line alone does not
      // show which request failed.
      Log.v("ThreadManager", "ThreadManager onFailure : statusCode: " + statusCode);
      if (this.callback != null)
        this.callback.onPost(null);
    }
  }
