/*
 * Error side of the share-count report request. A failed report only prints the stack trace and
 * leaves the UI and successCount unchanged.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SharePhotoWorkErrorListener implements Response.ErrorListener {
    final ShareFragment fragment;

    SharePhotoWorkErrorListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
