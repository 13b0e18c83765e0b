/*
 * Handles a failed password lookup: it shows the generic response-error toast, hides the progress
 * dialog so the user can try again, and prints the stack trace.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class GroupQueryErrorListener implements Response.ErrorListener {

    final GroupJoinFragment owner;

    GroupQueryErrorListener(GroupJoinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(owner.activity, owner.getString(R.string.reponse_error));
        owner.hideProgress();
        error.printStackTrace();
    }
}
