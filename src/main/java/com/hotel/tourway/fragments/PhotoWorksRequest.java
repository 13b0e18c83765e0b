/*
 * Builds the POST for award photo works. getParams converts the owner's activityId and page to
 * strings while the body is built, so activity 7 on page 2 sends "7" and "2" to
 * buildActivityPageParams.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class PhotoWorksRequest extends StringRequest {
    final PhotoWorksFragment owner;

    PhotoWorksRequest(PhotoWorksFragment photoWorksFragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = photoWorksFragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = RequestParams.buildActivityPageParams(owner.activity, "" + owner.activityId, "" + owner.page);
        return params;
    }
}
