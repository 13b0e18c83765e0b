/*
 * On a failed gallery-list request, shows the generic response-error toast, hides the progress
 * indicator and logs the error; the list's refresh and load-more indicators are left as they were.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class PhotoGalleryErrorListener implements Response.ErrorListener {
    final PhotoGalleryFragment fragment;

    PhotoGalleryErrorListener(PhotoGalleryFragment photoGalleryFragment) {
        this.fragment = photoGalleryFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(this.fragment.activity, this.fragment.getString(R.string.reponse_error));
        this.fragment.hideProgress();
        error.printStackTrace();
    }
}
