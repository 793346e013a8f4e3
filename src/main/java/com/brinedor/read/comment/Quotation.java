/*
 * A quotation record read from JSON in which every text field defaults to an empty string when its
 * key is missing.
 */
package com.brinedor.read.comment;

import android.text.TextUtils;

import org.json.JSONObject;

public class Quotation extends BaseModel {
    private static final long serialVersionUID = 3194098265897951600L;

    public String content;
    public String date;
    public String from;
    public String pictureId;

    public Quotation() {

    }
    public Quotation(JSONObject json) {
        super(json);
        if (json != null) {
            this.content = cn.trinea.android.common.util.JSONUtils.getString(json, "content", "");
            this.date = cn.trinea.android.common.util.JSONUtils.getString(json, "date", "");
            this.from = cn.trinea.android.common.util.JSONUtils.getString(json, "from", "");
            // The JSON key "pic" is stored as pictureId.
            this.pictureId = cn.trinea.android.common.util.JSONUtils.getString(json, "pic", "");
        }
    }

    /**
     * Null input gives null.
     */
    public static Quotation parse(JSONObject json) {
        Quotation obj = null;
        if (json != null) {
            obj = new Quotation(json);
        }
        return obj;
    }

    /**
     * True only for non-empty content. QuotationResponseHandler uses this to decide whether to
     * keep a parsed quotation.
     */
    public boolean hasContent() {
        return (this.content != null) && (!TextUtils.isEmpty(this.content));
    }
}
