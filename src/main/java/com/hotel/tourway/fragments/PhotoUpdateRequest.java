/*
 * POST request that sets the group's photo to the URL returned by the upload. The URL is fixed
 * when the request is built, while the group nickname is read from the owner fragment when Volley
 * builds the body, so owner.group must still be set at that point.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class PhotoUpdateRequest extends StringRequest {
    final GroupJoinFragment owner;
    final String photoUrl;

    PhotoUpdateRequest(GroupJoinFragment owner, int method, String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener, String photoUrl) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.photoUrl = photoUrl;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildGroupPhotoParams(owner.activity, owner.group.getNickname(), photoUrl);
    }
}
