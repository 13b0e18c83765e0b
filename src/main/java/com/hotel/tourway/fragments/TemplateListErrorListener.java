/*
 * Handles a failed template list request by hiding the progress shown by requestTemplates,
 * printing the stack trace and showing a generic error toast, which leaves galleryModel null so
 * preview is refused.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class TemplateListErrorListener implements Response.ErrorListener {

    final CreateGalleryFragment owner;

    TemplateListErrorListener(CreateGalleryFragment owner) {
        this.owner = owner;
    }

    @Override public void onErrorResponse(VolleyError volleyError) {
        owner.hideProgress();
        volleyError.printStackTrace();
        ToastUtils.showToast(owner.activity, owner.getString(R.string.reponse_error));
    }
}
