/*
 * On a failed publish request, shows the response-error toast from the fragment's resources, hides
 * the fragment's progress indicator and prints the stack trace.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class PublishErrorListener implements Response.ErrorListener {
    final SendOpusFragment owner;

    PublishErrorListener(SendOpusFragment sendOpusFragment) {
        this.owner = sendOpusFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(owner.activity, owner.getString(R.string.reponse_error));
        owner.hideProgress();
        error.printStackTrace();
    }
}
