/*
 * On a failed invite request, shows a generic error toast, hides SelectFriendFragment's progress
 * indicator and prints the stack trace.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class InviteErrorListener implements Response.ErrorListener {
    final SelectFriendFragment f;

    InviteErrorListener(SelectFriendFragment fragment) {
        f = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(f.activity, f.getString(R.string.reponse_error));
        f.hideProgress();
        error.printStackTrace();
    }

}
