/*
 * Volley request that loads photos for the photo works selection screen, with form parameters
 * built from the fragment's activity and its current selection.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class ListParamsRequest extends StringRequest {
  final PhotoWorksSelectFragment fragment;

  ListParamsRequest(PhotoWorksSelectFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
    this.fragment = fragment;
  }

  /**
   * The selected position and id are read when Volley builds the body, not at construction, and
   * concatenation turns them into strings, so 3 becomes "3".
   */
  protected Map<String, String> getParams()
      throws AuthFailureError {
    return RequestParams.buildActivityPhotoParams(
        this.fragment.activity, "" + this.fragment.selectedPosition, "" + this.fragment.selectedId);
  }
}
