package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SelectLocationMapErrorListener implements Response.ErrorListener {
    final SelectLocationMapGoogle mapActivity;

    SelectLocationMapErrorListener(SelectLocationMapGoogle mapActivity) {
        this.mapActivity = mapActivity;
    }

    /**
     * The progress dialog is hidden; the map does not move and the previous address stays.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        mapActivity.hideProgressDialog();
    }
}
