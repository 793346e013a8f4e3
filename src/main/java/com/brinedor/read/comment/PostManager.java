/*
 * Singleton that issues the post-related HTTP requests and keeps the in-memory post cache that
 * their response handlers fill. Each request method builds RequestParams, usually adds the current
 * location, and passes a handler from this package to HttpRequester. The handlers call back into
 * addPost and the public maps, so results land in postsByGroup keyed by group id. Calls given null
 * or an empty id send nothing, and their callback is never invoked.
 */
package com.brinedor.read.comment;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.brinedor.read.Utils.HttpRequester;
import com.brinedor.read.location.LocationManager;
import com.loopj.android.http.RequestParams;

public class PostManager {
    /**
     * Per group id, the posts in display order, written by PostListHandler and addPost.
     */
    public HashMap<String, ArrayList<Topic>> postsByGroup;
    public HashMap<String, ArrayList<Topic>> pendingPosts;
    /**
     * Per group id, the bigIDs already added to postsByGroup. Only the keys matter, and each value
     * is "1".
     */
    public HashMap<String, HashMap<String, String>> seenIds;
    private static PostManager instance = null;
    
    public static PostManager getInstance()
    {
      // The double check under the class lock keeps concurrent first calls from creating two
      // managers.
      if (instance == null)
        synchronized (PostManager.class)
        {
          if (instance == null)
            instance = new PostManager();
        }
      return instance;
    }
    
    private PostManager()
    {
        postsByGroup = new HashMap();
        pendingPosts = new HashMap();
        seenIds = new HashMap();
    }
    
    /**
     * skip 0 asks for the first page and makes the handler reset this group's cache. Later calls
     * pass the nextSkip from the previous onPage.
     */
    public void loadPosts(String gid, int skip, int limit, String sort, long mixid, PostPageCallback callback) {
        String requestUrl = String.format("%s/v1/posts", "http://service.example");
        RequestParams params = new RequestParams();
        params.put("gid", gid);
        params.put("skip", skip);
        params.put("limit", limit);
        params.put("mixid", mixid);
        params.put("sort", sort);
        addLocationParams(params);
        HttpRequester.getInstance().request(requestUrl, params, new PostListHandler(this, skip, gid, callback, limit));
      }
    
    // Adds a post to its group once, skipping ids already seen in that group
    final void addPost(Topic topic, String groupId, boolean atFront) {
        // Null topics and empty group ids are ignored without notice.
        if ((topic != null) && (!TextUtils.isEmpty(groupId))) {
          HashMap ids =  this.seenIds.get(groupId);
          if (ids == null) {
            ids = new HashMap();
             this.seenIds.put(groupId, (HashMap<String, String>) ids);
          }
          // The duplicate check uses bigID within one group only, so the same post can sit in two
          // groups. A page that repeats an id already listed adds nothing.
          if (!((HashMap) ids).containsKey(topic.bigID)) {
            ((HashMap) ids).put(topic.bigID, "1");
            ArrayList<Topic> posts =  this.postsByGroup.get(groupId);
            if (posts == null) {
              posts = new ArrayList();
              this.postsByGroup.put(groupId, (ArrayList<Topic>) posts);
            }
            // Published posts go in at index 0, and paged results are appended in server order.
            if (atFront)
              ((ArrayList<Topic>) posts).add(0, topic);
            else
              ((ArrayList<Topic>) posts).add(topic);
          }
        }
      }
    
    public void loadPostDetail(String bigId, PostCallback callback)
    {
      if (!TextUtils.isEmpty(bigId))
      {
        String str = String.format("%s/v1/posts/show", new Object[] { "http://service.example" });
        RequestParams params = new RequestParams();
        params.put("bigid", bigId);
        HttpRequester.getInstance().request(str, params, new PostDetailHandler(this, callback));
      }
    }
    
    private void addLocationParams(RequestParams params)
    {
      if (params != null)
      {
        // getLocationDetail() is used directly, so it must return an object whenever a request is
        // built.
        String str = LocationManager.getInstance().getLocationDetail().city;
        double d1 = LocationManager.getInstance().getLocationDetail().longitude;
        double d2 = LocationManager.getInstance().getLocationDetail().latitude;
        params.put("city", str);
        params.put("longitude", Double.valueOf(d1));
        params.put("latitude", Double.valueOf(d2));
      }
    }
    
    public void publishStuff(Post post, Callbacks.BoolCallback callback)
    {
      if (post != null)
      {
        String str = String.format("%s/v1/posts/addStuff", new Object[] { "http://service.example" });
        RequestParams params = new RequestParams();
        params.put("body", post.content);
        params.put("gid", post.gid);
        addLocationParams(params);
        // Photo bytes go out as a multipart part named "pics[]" with file name "pic". An empty
        // array sends only the text fields.
        if ((post.photo != null) && (post.photo.length > 0))
          params.put("pics[]", new ByteArrayInputStream(post.photo), "pic");
        HttpRequester.getInstance().request(str, params, new AddStuffHandler(this, callback));
      }
    }
    
    /**
     * Only the item's gid and bigID are sent, and the reply does not change the cache.
     */
    public void publishRepost(BaseItem item, Callbacks.BoolCallback callback)
    {
      if (item != null)
      {
        String str = String.format("%s/v1/posts/addRepost", new Object[] { "http://service.example" });
        RequestParams params = new RequestParams();
        params.put("gid", item.gid);
        params.put("bigid", item.bigID);
        addLocationParams(params);
        HttpRequester.getInstance().request(str, params, new AddRepostHandler(this, callback));
      }
    }
    
    public void publishTags(TaggedPost taggedPost, Callbacks.BoolCallback callback)
    {
      if (taggedPost != null)
      {
        String str = String.format("%s/v1/posts/addTags", new Object[] { "http://service.example" });
        RequestParams params = new RequestParams();
        params.put("gid", taggedPost.gid);
        params.put("body", taggedPost.content);
        addLocationParams(params);
        // Each tag becomes its own JSON string, and the list's toString then joins them as "[a,
        // b]", which reads as a JSON array of tag objects.
        ArrayList tagJsonList = new ArrayList();
        if ((taggedPost.tags != null) && (taggedPost.tags.size() > 0))
          for (int i = 0; i < taggedPost.tags.size(); i++)
          {
            PhotoTag tag = (PhotoTag)taggedPost.tags.get(i);
            JSONObject tagJson = new JSONObject();
            try
            {
              // A null or empty title is sent as "", and the tag's type goes out under the key
              // "cate".
              tagJson.put("title", TextUtils.isEmpty(tag.title) ? "" : tag.title);
              tagJson.put("cate", tag.type);
              tagJson.put("x", tag.x);
              tagJson.put("y", tag.y);
              tagJsonList.add(tagJson.toString());
            }
            catch (JSONException e)
            {
              // A tag that fails to serialize is left out, and the rest are still sent.
              e.printStackTrace();
            }
          }
        if (tagJsonList.size() > 0)
          params.put("tags", tagJsonList.toString());
        // Here the photo part is named "pic", whereas publishStuff uses "pics[]".
        if ((taggedPost.photo != null) && (taggedPost.photo.length > 0))
          params.put("pic", new ByteArrayInputStream(taggedPost.photo), "pic");
        HttpRequester.getInstance().request(str, params, new AddTagsHandler(this, callback));
      }
    }
    
    /**
     * Only the delete request is sent, so postsByGroup and seenIds keep the post.
     */
    public void deletePost(String bigId, Callbacks.BoolCallback callback)
    {
      if (!TextUtils.isEmpty(bigId))
      {
        String str = String.format("%s/v1/posts/del", new Object[] { "http://service.example" });
        RequestParams params = new RequestParams();
        params.put("bigid", bigId);
        HttpRequester.getInstance().request(str, params, new DeletePostHandler(this, callback));
      }
    }
    
    public void matchPic(String body, PicMatchCallback callback)
    {
      if (!TextUtils.isEmpty(body))
      {
        String str = String.format("%s/v1/publics/matchImg", new Object[] { "http://service.example" });
        RequestParams params = new RequestParams();
        params.put("body", body);
        HttpRequester.getInstance().request(str, params, new PicListHandler(this, callback));
      }
    }

    /**
     * nextSkip is the offset for the following request. On an empty page or any error, success is
     * false and nextSkip and mixid are both 0.
     */
    public static abstract interface PostPageCallback
    {
      public abstract void onPage(boolean success, int nextSkip, long mixid);
    }

    /**
     * The topic is null when the post could not be fetched or parsed.
     */
    public static abstract interface PostCallback
    {
      public abstract void onPost(Topic topic);
    }

    public static abstract interface PicMatchCallback
    {
      public abstract void onResult(List<String> pics);
    }
}
