/*
 * Volley error handler for SendOpusFragment: it hides the progress view, stops the refresh
 * indicator and shows a generic error toast.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class ResponseErrorListener implements Response.ErrorListener {
    final SendOpusFragment fragment;//package-visibility

    ResponseErrorListener(SendOpusFragment positionoff) {
        this.fragment = positionoff;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.hideProgress();
        error.printStackTrace();
        fragment.refreshLayout.setRefreshing(false);
        ToastUtils.showToast(fragment.activity, fragment.getString(R.string.reponse_error));
    }

}
