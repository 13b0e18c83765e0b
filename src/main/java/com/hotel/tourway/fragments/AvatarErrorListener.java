/*
 * Handles a failed avatar download by showing the generic response-error toast and dismissing the
 * progress that submitGroup opened, so neither the upload nor the group request follows.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class AvatarErrorListener implements Response.ErrorListener {

    final GroupCreateFragment fragment;

    AvatarErrorListener(GroupCreateFragment groupCreateFragment) {
        this.fragment = groupCreateFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(fragment.activity,
                fragment.getString(R.string.reponse_error));
        fragment.hideProgress();
    }
}
