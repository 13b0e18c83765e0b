/*
 * Volley string request whose body is the position-coordinate parameters built from
 * NearMapGoogle's latitudeText and longitudeText.
 */
package com.hotel.tourway.activitys;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class NearUsersRequest extends StringRequest {

    private final NearMapGoogle nearMap;

    NearUsersRequest(NearMapGoogle nearMap, int method, String url, Response.Listener<String> listener,
                     Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.nearMap = nearMap;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The coordinates are read when Volley builds the body, not at construction, so they
        // reflect the map's values at send time.
        return RequestParams.buildPositionCoordParams(nearMap, nearMap.latitudeText, nearMap.longitudeText);
    }
}
