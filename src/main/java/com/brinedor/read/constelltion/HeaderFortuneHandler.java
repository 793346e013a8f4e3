/*
 * JSON response handler for the header's fortune request. It stops the header progress bar on both
 * failure and success. It passes only a non-null, non-empty response object to deliverResponse,
 * and it reveals the header content only on success.
 */
package com.brinedor.read.constelltion;

import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class HeaderFortuneHandler extends JsonHttpResponseHandler
{
  final ConstelltionHeaderView headerView;

  HeaderFortuneHandler(ConstelltionHeaderView headerView) {
    this.headerView = headerView;
  }

  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    super.onFailure(statusCode, headers, throwable, errorResponse);
    this.headerView.progressBar.stop();
  }

  public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    super.onSuccess(statusCode, headers, response);
    // An empty object is treated as no data, but the content is still made visible below.
    if ((response != null) && (0 < response.length()))
      ConstelltionHeaderView.deliverResponse(this.headerView, response);
    this.headerView.progressBar.stop();
    this.headerView.contentView.setVisibility(View.VISIBLE);
  }
}
