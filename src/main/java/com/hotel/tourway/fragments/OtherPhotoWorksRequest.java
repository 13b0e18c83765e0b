/*
 * POST request for another user's photo works. The fragment's page and targetUserId become its
 * form body.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class OtherPhotoWorksRequest extends StringRequest {

    final MyPhotoWorksFragment owner;

    OtherPhotoWorksRequest(MyPhotoWorksFragment owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * It uses the same parameter builder as MyPhotoWorksRequest, read when the body is built. page
     * 4 becomes "4", and a null targetUserId becomes "".
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildUserPageParams(owner.activity, "" + owner.page, owner.targetUserId == null ? "" : owner.targetUserId);
    }
}
