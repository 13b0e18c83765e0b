/*
 * POST request for a profile edit. It returns the map passed in at construction as its form body,
 * which Volley reads through getParams when it encodes the body.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class EditInfoRequest extends StringRequest {
   final EditInfoFragment fragment;
   final Map params;

   EditInfoRequest(EditInfoFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map params) {
      super(method, url, listener, errorListener);
      this.fragment = fragment;
      this.params = params;
   }

   @Override
   protected Map<String, String> getParams() throws AuthFailureError {
      return this.params;
   }
}
