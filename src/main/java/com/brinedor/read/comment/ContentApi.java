/*
 * Lazily created singleton that sends content requests as POSTs through HttpRequester: like,
 * unlike, favorite, report, add comment, delete comment, like a comment, and paged comment
 * loading. Each method builds its path on one fixed base address, fills RequestParams and passes a
 * response handler that turns the result into a callback. It also holds an in-memory cache of
 * comments grouped by bigID.
 */
package com.brinedor.read.comment;

import android.text.TextUtils;

import com.brinedor.read.Utils.HttpRequester;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

public class ContentApi {
    private static ContentApi instance = null;

    /**
     * The inner check stops two threads that both saw null from creating two instances; the outer
     * check skips locking once the instance exists.
     */
    public static ContentApi getInstance() {
        if (instance == null) {
            synchronized (ContentApi.class) {
                if (instance == null) {
                    instance = new ContentApi();
                }
            }
        }
        return instance;
    }

    private ContentApi() {
    }

    // 详情喜欢
    public void setLiked(boolean like, String bigid, Callbacks.BoolCallback callback) {
        // The flag picks the path: true adds the like and false removes it, and both send only
        // bigid.
        String url = String.format("%s/%s", "http://readapi.example", like ? "v1/likes/add" : "v1/likes/del");
        RequestParams params = new RequestParams();
        params.put("bigid", bigid);

        HttpRequester.getInstance().post(url, params, new LikeAddHandler(this, callback));
    }

    public void setUnliked(boolean unliked, String bigid, Callbacks.BoolCallback callback) {
        // Posts bigid to the unlike path and reports the result through UnlikeHandler.
        String url = String.format("%s/%s", "http://readapi.example", "v1/likes/unlike");
        RequestParams params = new RequestParams();
        params.put("bigid", bigid);

        HttpRequester.getInstance().post(url, params, new UnlikeHandler(this, callback));
    }

    // 详情收藏
    public void setFaved(boolean fav, String bigid, Callbacks.BoolCallback callback) {
        // True posts to the add-favorite path and false to the delete path.
        String url = String.format("%s/%s", "http://readapi.example", fav ? "v1/favs/add" : "v1/favs/del");
        RequestParams params = new RequestParams();
        params.put("bigid", bigid);
        HttpRequester.getInstance().post(url, params, new FavHandler(this, callback));
    }

    // 举报
    public void report(String bigid, Callbacks.BoolCallback callback) {
        String url = String.format("%s/v1/publics/report", "http://readapi.example");
        RequestParams params = new RequestParams();
        params.put("bigid", bigid);

        HttpRequester.getInstance().post(url, params, new ReportHandler(this, callback));
    }

    // 添加评论
    public void addComment(TabInfo tabInfo, Callbacks.BoolCallback callback) {
        // Maps TabInfo fields onto params: tabName is sent as bigid, tabCode as body and tabIcon
        // as recid. Null or empty body and recid become empty strings, and tabInfo itself must be
        // non-null.
        String url = String.format("%s/v1/comments/add", "http://readapi.example");
        RequestParams params = new RequestParams();
        params.put("bigid", tabInfo.tabName);
        params.put("body", TextUtils.isEmpty(tabInfo.tabCode) ? "" : tabInfo.tabCode);
        params.put("recid", TextUtils.isEmpty(tabInfo.tabIcon) ? "" : tabInfo.tabIcon);

        HttpRequester.getInstance().post(url, params, new CommentAddHandler(this, callback));
    }

    // 删除评论
    public void deleteComment(String cid, Callbacks.BoolCallback callback) {
        String url = String.format("%s/v1/comments/del", "http://readapi.example");
        RequestParams params = new RequestParams();
        params.put("cid", cid);

        HttpRequester.getInstance().post(url, params, new CommentDeleteHandler(this, callback));
    }

    // 赞评论
    public void digComment(String cid, Callbacks.BoolCallback callback) {
        String url = String.format("%s/v1/diggs/add", "http://readapi.example");
        RequestParams params = new RequestParams();
        params.put("cid", cid);

        HttpRequester.getInstance().post(url, params, new DiggHandler(this, callback));
    }

    // 读取原帖评论
    public void loadComments(final String bigId, int skip, final int limit, String jsonStr, long lastMixId, final ApiCallback callback) {
        // A null or empty bigId sends nothing, and the callback is never called.
        if (!TextUtils.isEmpty(bigId)) {
            String url = String.format("%s/v1/comments", "http://readapi.example");
            RequestParams params = new RequestParams();
            params.put("bigid", bigId);
            // skip and limit page through the comments, sort carries the caller's jsonStr and
            // mixid the last mix id. CommentListHandler is given skip, bigId, the callback and
            // limit.
            params.put("skip", skip);
            params.put("limit", limit);
            params.put("sort", jsonStr);
            params.put("mixid", lastMixId);
            HttpRequester.getInstance().post(url, params, new CommentListHandler(this, skip, bigId, callback, limit));
        }
    }

    /**
     * Keyed by bigID; cacheComment adds at most one entry per cid to each list.
     */
    public HashMap<String, ArrayList<Comment>> commentCache = new HashMap<String, ArrayList<Comment>>();

    // Adds the comment to the cache list of its bigID unless one with the same cid is already there
    final void cacheComment(Comment comment) {
        if (comment != null) {
            // Comments with no bigID are not cached.
            if (!TextUtils.isEmpty(comment.bigID)) {
                ArrayList<Comment> comments = commentCache.get(comment.bigID);
                if (comments == null) {
                    comments = new ArrayList<Comment>();
                    commentCache.put(comment.bigID, comments);
                }

                // Linear scan that compares cid ignoring case, so "A1" and "a1" count as the same
                // comment.
                boolean contains = false;
                for (int i = 0; i < comments.size(); ++i) {
                    if (comments.get(i).cid.equalsIgnoreCase(comment.cid)) {
                        contains = true;
                        break;
                    }
                }

                if (!contains) {
                    comments.add(comment);
                }
            }
        }
    }

    /**
     * Receives the outcome together with a skip and a mix id, matching the paging values
     * loadComments sends.
     */
    public interface ApiCallback {
        void onResult(boolean result, int skip, long mixId);
    }
}
