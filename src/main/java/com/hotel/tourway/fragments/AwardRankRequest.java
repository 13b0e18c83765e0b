/*
 * Builds the POST for award-ranked photo works. getParams turns the owner's activityId and page
 * into strings, so activity 12 on page 1 sends "12" and "1" to buildActivityPageParams. Both
 * values are read when Volley builds the body, not when the request is made.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class AwardRankRequest extends StringRequest {
    final AwardPhotoWorksFragment owner;

    AwardRankRequest(AwardPhotoWorksFragment awardPhotoWorksFragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = awardPhotoWorksFragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = RequestParams.buildActivityPageParams(owner.activity, "" + owner.activityId, "" + owner.page);
        return params;
    }
}
