/*
 * When the community detail load ends in a Volley error, shows a generic error toast, hides the
 * progress view opened by loadMembers and prints the stack trace.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

/**
 * Handles community detail loading network error.
 */
class LoadErrorListener implements Response.ErrorListener {
    final CommunitiesFragment2 owner;

    LoadErrorListener(CommunitiesFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(owner.activity, owner.getString(R.string.reponse_error));
        owner.hideProgress();
        error.printStackTrace();
    }
}
