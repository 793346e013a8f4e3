/*
 * Singleton holding quotations fetched from the server. requestQuotation sends the request, and
 * QuotationResponseHandler appends each quotation with content to the list and reports to the
 * single registered callback. setCallback has to come before the reply arrives, or the result is
 * not delivered.
 */
package com.brinedor.read.comment;

import com.brinedor.read.Utils.HttpRequester;

import java.util.ArrayList;
import java.util.List;

public class QuotationManager {
    private static QuotationManager instance;

    public static QuotationManager getInstance() {
        if (instance == null) {
            instance = new QuotationManager();
        }
        return instance;
    }


    /**
     * Grows by one with each reply that has content and is not trimmed here, so the newest entry
     * is last.
     */
    List<Quotation> quotations = new ArrayList();
    QuotationManager.QuotationCallback callback;

    private QuotationManager() {
    }

    public void setCallback(QuotationManager.QuotationCallback callback) {
        this.callback = callback;
    }

    public void requestQuotation() {
        String url = String.format("%s/v1/publics/quotation", "http://service.example");
        HttpRequester.getInstance().request(url, null, new QuotationResponseHandler(this));
    }

    public Quotation getLatest() {
        Quotation latest = null;
        if ((quotations != null) && (!quotations.isEmpty())) {
            // The last element, which is the quotation added most recently.
            latest = (Quotation) quotations.get(-1 + quotations.size());
        }
        return latest;
    }

    public boolean hasQuotation() {
        boolean bool = false;
        if (getLatest() != null) {
            bool = true;
        }
        return bool;
    }

    public static abstract interface QuotationCallback {
        public abstract void onResult(boolean success);
    }
}
