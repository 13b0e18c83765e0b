/*
 * Handles a failed create-group POST by showing the generic response-error toast, dismissing the
 * submitting progress and printing the Volley error's stack trace.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class CreateGroupErrorListener implements Response.ErrorListener {

    final GroupCreateFragment fragment;

    CreateGroupErrorListener(GroupCreateFragment groupCreateFragment) {
        this.fragment = groupCreateFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(fragment.activity,
                fragment.getString(R.string.reponse_error));
        // Without this the progress shown by submitGroup would stay up after the failure.
        fragment.hideProgress();
        error.printStackTrace();
    }
}
