/*
 * POST request that creates a gallery; Volley reads its form parameters from getParams when it
 * builds the body.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class CreateGalleryRequest extends StringRequest {
final GalleryWebViewFragment owner;

CreateGalleryRequest(GalleryWebViewFragment owner, int method, String url, Response.Listener<String> a, Response.ErrorListener b) {
super(method, url, a, b);
this.owner = owner;
}

@Override
protected Map<String, String> getParams() throws AuthFailureError {

// The owner's gallery must be set, since its index is sent as a decimal string.
return RequestParams.buildGalleryParams(owner.activity, "" + owner.gallery.getIndex());
}
}
