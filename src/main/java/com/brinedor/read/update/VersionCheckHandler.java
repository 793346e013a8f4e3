/*
 * Parses the version-check reply into UpdateManager and notifies the caller only when an update is
 * offered. It reads data.isUpdate and data.downInfo and copies down_url, desc and version into the
 * owner. The callback only ever receives true; a reply with no update, a reply missing data or
 * downInfo, and a failed request all leave it uncalled.
 */
package com.brinedor.read.update;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.read.comment.Callbacks;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class VersionCheckHandler extends JsonHttpResponseHandler {
    final UpdateManager owner;
    private final Callbacks.BoolCallback listener;

    VersionCheckHandler(UpdateManager m, Callbacks.BoolCallback l) {
        owner = m;
        listener = l;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        if (response == null)
            return;

        JSONObject data = JSONUtils.getJSONObject(response, "data", (JSONObject) null);
        if (data == null)
            return;

        JSONObject downInfo = JSONUtils.getJSONObject(data, "downInfo", (JSONObject) null);
        // hasUpdate is stored before downInfo is checked, so it can be true while downloadUrl,
        // desc and version still hold earlier values.
        owner.hasUpdate = JSONUtils.getBoolean(data, "isUpdate", false);
        if (downInfo == null || !owner.hasUpdate)
            return;

        owner.downloadUrl = JSONUtils.getString(downInfo, "down_url", (String) null);
        owner.desc = JSONUtils.getString(downInfo, "desc", (String) null);
        owner.version = JSONUtils.getString(downInfo, "version", (String) null);

        if (owner.hasUpdate)
            listener.onResult(true);
    }
}
