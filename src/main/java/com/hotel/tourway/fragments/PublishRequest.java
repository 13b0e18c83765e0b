/*
 * Volley string request that posts the publish form for a photo. The text is fixed when the
 * request is built; the other values are read from the fragment only when Volley asks for
 * parameters.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class PublishRequest extends StringRequest {
    final SendOpusFragment owner;
    final String content;

    PublishRequest(SendOpusFragment sendOpusFragment, int Method, String url, Response.Listener listener, Response.ErrorListener errorListner, String str) {
        super(Method, url, listener, errorListner);
        this.owner = sendOpusFragment;
        this.content = str;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Token, address text, tag ids, taken time and coordinates are the fragment's values at
        // send time, so changes made after publishOpus queues the request are still sent.
        return RequestParams.buildPhotoPublishParams(this.owner.activity, this.owner.uploadToken,
                this.owner.adsView.getText().toString(), this.content, owner.picTypeIds, owner.activityIds, owner.ringIds,
                this.owner.addressInfo.getTakenTime(), owner.latitude, owner.longitude);
    }
}
