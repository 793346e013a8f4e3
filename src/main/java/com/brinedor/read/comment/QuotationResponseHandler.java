/*
 * Reads the quotation reply, stores a quotation that has content in its manager, and tells the
 * manager's callback whether any quotation is now available.
 */
package com.brinedor.read.comment;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class QuotationResponseHandler extends JsonHttpResponseHandler {
    QuotationResponseHandler(QuotationManager manager) {
     owner =    manager;
    }

    
    final  QuotationManager owner;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if ((statusCode == 200) && (response != null)) {
            JSONObject data = cn.trinea.android.common.util.JSONUtils.getJSONObject(response, "data", (JSONObject) null);
            if (data != null) {
                Quotation quotation = Quotation.parse(data);
                // data is non-null here, so parse returns an object and hasContent can be called
                // on it.
                if (quotation.hasContent()) {
                    owner.quotations.add(quotation);
                }
                // Success means the manager holds at least one quotation, not that this reply had
                // one. An empty quotation after an earlier good one still reports true.
                if ((owner.hasQuotation()) && (owner.callback != null)) {
                    owner.callback.onResult(true);
                    return;
                }
            }
        }
        // Reached for a non-200 status, a missing "data" object, or an empty list of quotations.
        if (owner.callback != null) {
            owner.callback.onResult(false);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (owner.callback != null) {
            owner.callback.onResult(false);
        }
    }
}
