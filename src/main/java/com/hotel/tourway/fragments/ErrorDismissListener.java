/*
 * Error listener for ActivityDetailFragment2 requests: it hides the fragment's progress indicator
 * and logs the failure, without touching any list state or showing a message.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorDismissListener implements Response.ErrorListener {
    final ActivityDetailFragment2 fragment;

    ErrorDismissListener(ActivityDetailFragment2 activityDetailFragment2) {
        this.fragment = activityDetailFragment2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.fragment.hideProgress();
        error.printStackTrace();
    }
}
