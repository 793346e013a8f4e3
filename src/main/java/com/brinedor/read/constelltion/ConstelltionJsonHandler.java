/*
 * Receives JSON responses for FortuneDataLoader. A successful, non-empty object is handed to the
 * loader's parseResponse, while a failure is only passed to the superclass, so the loader gets no
 * callback on errors.
 */
package com.brinedor.read.constelltion;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ConstelltionJsonHandler extends JsonHttpResponseHandler {
    /**
     * The loader that owns this handler and parses the payload.
     */
    final FortuneDataLoader parent;

    ConstelltionJsonHandler(FortuneDataLoader parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
        super.onFailure(i, headers, throwable, jsonObject);
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
        super.onSuccess(i, headers, jsonObject);
        // A null or empty object is ignored, so parseResponse never sees an empty payload.
        if (jsonObject != null && jsonObject.length() > 0) {
            parent.parseResponse(jsonObject);
        }
    }
}
