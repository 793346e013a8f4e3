/*
 * Parses the channel-group list response and rebuilds the manager's shared groups and cates lists
 * from it, then reports the outcome through an optional BoolCallback. Groups are appended in
 * server order, and each group's categories are appended to cates in the same order, giving one
 * list of all categories. Success needs a 200 status, a non-empty data array and no JSON error
 * along the way.
 */
package com.brinedor.read.news;

import android.util.Log;

import com.brinedor.read.comment.Callbacks.BoolCallback;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupsHandler extends JsonHttpResponseHandler {
    final NewsFeedManager manager;
    private final BoolCallback callback;

    GroupsHandler(NewsFeedManager newsFeedManager, BoolCallback callback) {
        this.manager = newsFeedManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        boolean success = false;
        if (statusCode == 200 && response != null) {
            try {
                JSONArray dataArray = response.getJSONArray("data");
                // An empty or absent data array leaves the existing groups and cates untouched and
                // reports false.
                if (null != dataArray && 0 < dataArray.length()) {
                    success = true;

                    // Both lists are cleared only once data is known to be non-empty; a
                    // JSONException partway through leaves them partly rebuilt and the callback
                    // gets false.
                    manager.groups.clear();
                    manager.cates.clear();

                    for (int i = 0; i < dataArray.length(); ++i) {
                        JSONObject objData = dataArray.getJSONObject(i);
                        NewsGroup temGroup = NewsGroup.parse(objData);
                        manager.groups.add(temGroup);

                        // Groups with a null or empty category list are still added to groups but
                        // contribute nothing to cates.
                        if (temGroup.cates != null && !temGroup.cates.isEmpty()) {
                            manager.cates.addAll(temGroup.cates);
                        }
                    }
                }
            } catch (JSONException e) {
                success = false;
            }
        }

        if (null != callback) {
            callback.onResult(success);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // Logged under the manager's tag because this handler serves NewsFeedManager.loadGroups.
        Log.v("NewsFeedManager", "NewsFeedManager onFailure : statusCode: " + statusCode);
        if (null != callback) {
            callback.onResult(false);
        }
    }
}
