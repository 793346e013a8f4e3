/*
 * Handles one page of a comment-list response for ContentApi. When the page offset is zero, the
 * list cached under key is first replaced with an empty one; each comment in the data array is
 * then passed to cacheComment in response order. The callback then receives success, baseIndex
 * plus pageOffset, and the mixid from meta, or zero if it is absent.
 */
package com.brinedor.read.comment;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import cn.trinea.android.common.util.JSONUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

class CommentListHandler extends JsonHttpResponseHandler
{
  CommentListHandler(ContentApi repository, int pageOffset, String key, ContentApi.ApiCallback callback, int baseIndex)
  {
    this.repository = repository;
    this.pageOffset = pageOffset;
    this.key = key;
    this.callback = callback;
    this.baseIndex = baseIndex;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, JSONObject response)
  {
    try
    {
      if (statusCode == 200)
      {
        // getJSONArray throws when data is missing, and the catch below turns that into a failed
        // result.
        JSONArray data = response.getJSONArray("data");
        long mixId;
        if (data != null && data.length() > 0)
        {
          // the first page starts a fresh list for this key
          if (this.pageOffset == 0)
          {
            ArrayList<Comment> list = new ArrayList<Comment>();
            this.repository.commentCache.put(this.key, list);
          }
          for (int i = 0; i < data.length(); i++)
          {
            // A null or non-object entry makes getJSONObject throw, which also ends in a failed
            // result after earlier entries were cached.
            Comment comment = Comment.fromJson(data.getJSONObject(i));
            this.repository.cacheComment(comment);
          }
          JSONObject meta = JSONUtils.getJSONObject(response, "meta", (JSONObject)null);
          if (meta != null)
          {
            // mixid defaults to 0 when meta lacks it, and an empty data array also reports 0.
            mixId = JSONUtils.getLong(meta, "mixid", 0L);
          }
          else
          {
            mixId = 0L;
          }
        }
        else
        {
          mixId = 0L;
        }
        if (this.callback != null)
          this.callback.onResult(true, this.baseIndex + this.pageOffset, mixId);
      }
    }
    catch (Exception e)
    {
      // Failure reports index 0 and mixid 0, whatever page was requested.
      if (this.callback != null)
        this.callback.onResult(false, 0, 0L);
    }
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
  {
    if (this.callback != null)
      this.callback.onResult(false, 0, 0L);
  }

  private final ContentApi.ApiCallback callback;
  private final int pageOffset;
  private final String key;
  private final int baseIndex;
  final ContentApi repository;
}
