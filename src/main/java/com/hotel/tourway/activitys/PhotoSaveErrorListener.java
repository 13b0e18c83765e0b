/*
 * Error handler for a PhotoViewPager save request: toasts the download-error string and hides the
 * progress dialog without logging the error.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class PhotoSaveErrorListener implements Response.ErrorListener {

    private final PhotoViewPager photoPager;

    PhotoSaveErrorListener(PhotoViewPager photoPager) {
        this.photoPager = photoPager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(photoPager, photoPager.getString(R.string.download_error));
        photoPager.hideProgressDialog();
    }
}
