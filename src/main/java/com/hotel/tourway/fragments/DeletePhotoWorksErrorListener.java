/*
 * Handles a failed request to delete photo works. It shows the generic response-error toast,
 * prints the stack trace and dismisses the progress that deleteSelected showed.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class DeletePhotoWorksErrorListener implements Response.ErrorListener {

    final MyPhotoWorksFragment fragment;

    DeletePhotoWorksErrorListener(MyPhotoWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(fragment.activity, fragment.getString(R.string.reponse_error));
        error.printStackTrace();
        fragment.hideProgress();
    }
}
