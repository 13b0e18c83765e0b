/*
 * Handles a failed rename request: it shows the generic response-error toast, hides
 * GroupNameFragment's progress dialog so the user can retry, and prints the stack trace.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class GroupNameErrorListener implements Response.ErrorListener {

    final GroupNameFragment owner;

    GroupNameErrorListener(GroupNameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(owner.activity, owner.getString(R.string.reponse_error));
        owner.hideProgress();
        error.printStackTrace();
    }
}
