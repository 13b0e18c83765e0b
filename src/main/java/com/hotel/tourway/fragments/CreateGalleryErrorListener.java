/*
 * When the create-gallery request fails, hides the owner's progress indicator and prints the error
 * trace.
 */
package com.hotel.tourway.fragments;

import com.android.volley.VolleyError;

class CreateGalleryErrorListener implements com.android.volley.Response.ErrorListener {

final GalleryWebViewFragment owner;

CreateGalleryErrorListener(GalleryWebViewFragment owner) {this.owner = owner;}

@Override
public void onErrorResponse(VolleyError volleyError) {

owner.hideProgress();
volleyError.printStackTrace();
}
}
