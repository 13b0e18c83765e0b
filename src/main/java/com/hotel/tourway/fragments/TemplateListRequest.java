/*
 * Volley POST request for the template list, whose only body parameters come from
 * RequestParams.buildPageParams.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class TemplateListRequest extends StringRequest {

    final CreateGalleryFragment owner;

    TemplateListRequest(CreateGalleryFragment owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override protected Map<String, String> getParams() throws AuthFailureError {
        // Always asks for page "1", so only the first page of templates is fetched.
        return RequestParams.buildPageParams(owner.activity, "1");
    }
}
