/*
 * POST request that deletes the owner's gallery; Volley takes its form body from getParams.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class DeleteGalleryRequest extends StringRequest {
final GalleryWebViewFragment owner;

DeleteGalleryRequest(GalleryWebViewFragment owner, int method, String url, Response.Listener<String> a, Response.ErrorListener b) {
super(method, url, a, b);
this.owner = owner;
}

@Override
protected Map<String, String> getParams() throws AuthFailureError {

// Sends the gallery index as a decimal string through the ids parameter builder, so the owner's
// gallery must be set.
return RequestParams.buildGalleryIdsParams(owner.activity, "" + owner.gallery.getIndex());
}
}
