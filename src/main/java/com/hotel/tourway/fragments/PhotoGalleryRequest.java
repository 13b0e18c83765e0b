/*
 * Builds the POST for the user's galleries. getParams reads page and keyword from the owning
 * fragment when Volley builds the body, so page 2 with no keyword sends "2" and an empty string
 * rather than null.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class PhotoGalleryRequest extends StringRequest {
    final PhotoGalleryFragment owner;

    PhotoGalleryRequest(PhotoGalleryFragment photoGalleryFragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = photoGalleryFragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = RequestParams.buildUserPageParams(owner.activity, "" + owner.page, owner.keyword == null ? "" : owner.keyword);
        return params;
    }
}
