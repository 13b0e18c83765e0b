/*
 * Volley failure callback holding the Mine fragment: it shows the reponse_error string as a toast,
 * closes the progress indicator and prints the stack trace.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class UploadErrorListener implements Response.ErrorListener {
    final Mine fragment;

    UploadErrorListener(Mine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(fragment.activity,
                fragment.getString(R.string.reponse_error));
        fragment.hideProgress();
        error.printStackTrace();
    }
}
