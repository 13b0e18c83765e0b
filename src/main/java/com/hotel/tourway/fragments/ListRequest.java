/*
 * Volley string request for PhotoWorksSelectFragment2. Its form parameters are the page map built
 * from the fragment's activity and its current page number.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class ListRequest extends StringRequest {
    final PhotoWorksSelectFragment2 owner;

    ListRequest(PhotoWorksSelectFragment2 photoWorksSelectFragment2, int Method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method, url, listener, errorListener);
        this.owner = photoWorksSelectFragment2;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley calls this when it builds the body, so the page sent is the one current at that
        // time, as a string (3 becomes "3").
        return RequestParams.buildPageParams(this.owner.activity, owner.page + "");
    }
}
