/*
 * POST request that deletes photo works. The ids are fixed when the request is built, and the form
 * body is made from those ids and the owner fragment's activity.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class DeletePhotoWorksRequest extends StringRequest {

    final String photoIds;
    final MyPhotoWorksFragment owner;

    DeletePhotoWorksRequest(MyPhotoWorksFragment owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String photoIds) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.photoIds = photoIds;
    }

    /**
     * Volley calls this when it builds the POST body. The ids sent are the ones captured at
     * construction, not whatever the adapter has selected at that later moment.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildPhotoworksIdsParams(owner.activity, photoIds);
    }
}
