package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NearMapIgnoreErrorListener implements Response.ErrorListener {

    private final NearMapGoogle nearMap;

    NearMapIgnoreErrorListener(NearMapGoogle nearMap) {
        this.nearMap = nearMap;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A marker icon that fails to load is skipped.
    }
}
