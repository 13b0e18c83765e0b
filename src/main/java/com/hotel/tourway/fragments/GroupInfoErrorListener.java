/*
 * Volley error handler for the group-info request: it shows the generic error toast, hides the
 * loading progress and prints the trace; groupInfo and the views are left unchanged.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class GroupInfoErrorListener
implements Response.ErrorListener {
    GroupInfoErrorListener(GroupSettingFragment fragment) {
        super();
        this.owner = fragment;
    }

    final GroupSettingFragment owner;

    @Override
    public void onErrorResponse(VolleyError ex) {
        ToastUtils.showToast(this.owner.activity, this.owner.getString(R.string.reponse_error));
        this.owner.hideProgress();
        ex.printStackTrace();
    }
}
