package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SelectLocationMapErrorListener implements Response.ErrorListener {
    final SelectLocationMapGoogle mapActivity;

    SelectLocationMapErrorListener(SelectLocationMapGoogle mapActivity) {
        this.mapActivity = mapActivity;
    }

    /**
     * Errors are ignored here. The progress dialog is not hidden and the map does not move.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
