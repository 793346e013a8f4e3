/*
 * Handles one page of a group's post list. It writes the parsed topics into PostManager's shared
 * per-group maps, then tells the caller whether the page had posts, the skip for the next request
 * and the server's "meta.mixid". A request with skip 0 first clears that group's list and seen
 * ids, so later pages append to a fresh list.
 */
package com.brinedor.read.comment;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class PostListHandler extends JsonHttpResponseHandler {
	 /**
	  * skip, gid and limit repeat the request's values; they key the cache and set the next
	  * offset.
	  */
	 PostListHandler(PostManager manager, int skip, String gid, PostManager.PostPageCallback callback, int limit) {
	owner = manager;
	this.skip = skip;
	this.gid = gid;
	this.callback = callback;
	this.limit = limit;
}
	private final int skip;
	private final String gid;
	private final PostManager.PostPageCallback callback;
	private final int limit;
	
	 final  PostManager owner;
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response)
    {
      if ((statusCode == 200) && (response != null))
        try
        {
          // A missing "data" array throws here and reports failure, and because the reset below
          // comes after this line, a failed first page keeps the old cache.
          JSONArray data = response.getJSONArray("data");
          // The first page replaces whatever was cached for this group, an empty one too
          if (this.skip == 0)
          {
            ArrayList posts = new ArrayList();
            HashMap ids = new HashMap();
            this.owner.seenIds.put(this.gid, ids);
            this.owner.postsByGroup.put(this.gid, posts);
          }
          if ((data != null) && (data.length() > 0))
          {
            for (int i = 0; i < data.length(); i++)
            {
              Topic topic = Topic.fromJson(data.getJSONObject(i));
              // Topics that fail to parse are skipped, and addPost also drops ids already seen in
              // this group.
              if (topic != null)
              owner.addPost(topic, this.gid, false);
            }
            JSONObject meta = cn.trinea.android.common.util.JSONUtils.getJSONObject(response, "meta", (JSONObject)null);
            long mixid = 0L;
            if (meta != null)
              mixid = cn.trinea.android.common.util.JSONUtils.getLong(meta, "mixid", 0L);
            // The next skip is skip plus limit, not skip plus posts received: skip 20 with limit
            // 20 gives 40 even if only 7 came back.
            if (this.callback != null)
              this.callback.onPage(true, this.limit + this.skip, mixid);
            return;
          }
          // An empty page reports false with 0 and 0, and after a skip-0 request it leaves the
          // group with an empty list.
          if (this.callback != null)
            this.callback.onPage(false, 0, 0);
        }
        catch (Exception e)
        {
          if (this.callback != null)
            this.callback.onPage(false, 0, 0);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
    {
      Log.v("ThreadManager", "ThreadManager onFailure : statusCode: " + statusCode);
      if (this.callback != null)
        this.callback.onPage(false, 0, 0L);
    }
  }
