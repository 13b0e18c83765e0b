/*
 * Handles any Volley failure of the reverse-geocode request in LocationNetworkGoogleActivity:
 * every error kind is shown as the request-timeout message, and the activity's progress dialog is
 * closed.
 */
package com.hotel.tourway.activitys.im;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class GoogleGeocodeErrorListener implements Response.ErrorListener {
    final LocationNetworkGoogleActivity activity;

    GoogleGeocodeErrorListener(LocationNetworkGoogleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(this.activity, activity.getString(R.string.request_time_out));
        activity.hideProgressDialog();
    }
}
