/*
 * Volley request for a keyword search, with form parameters built from the fragment's activity and
 * the keyword captured at construction; SearchFragment sends it as POST.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class KeywordSearchRequest extends StringRequest {
  final SearchFragment fragment;
  final String keyword;

  KeywordSearchRequest(SearchFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String keyword) {
    super(method, url, listener, errorListener);
    this.fragment = fragment;
    this.keyword = keyword;
  }

  /**
   * Volley calls this when it builds the body, so edits made to the search box after construction
   * do not change a queued request.
   */
  protected Map<String, String> getParams()
      throws AuthFailureError {
    return RequestParams.buildKeywordParams(this.fragment.activity, this.keyword);
  }
}
