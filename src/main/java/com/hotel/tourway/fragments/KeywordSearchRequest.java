package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class KeywordSearchRequest extends StringRequest {
  final SearchFragment fragment;
  /**
   * Captured at construction, so later edits to the search box do not change this request's
   * parameters.
   */
  final String keyword;

  KeywordSearchRequest(SearchFragment fragment, int paramInt, String paramString, Response.Listener paramListener, Response.ErrorListener paramErrorListener, String keyword) {
    super(paramInt, paramString, paramListener, paramErrorListener);
    this.fragment = fragment;
    this.keyword = keyword;
  }

  protected Map<String, String> getParams()
      throws AuthFailureError {
    return RequestParams.buildKeywordParams(this.fragment.activity, this.keyword);
  }
}
