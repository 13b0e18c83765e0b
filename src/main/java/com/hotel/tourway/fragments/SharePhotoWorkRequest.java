/*
 * Volley string request that reports one completed share to the server. It keeps the item id,
 * share type and platform code passed by ShareFragment.sharePhotoWork and sends them as form
 * parameters built by RequestParams, with the fragment's activity as context.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class SharePhotoWorkRequest extends StringRequest {
    final ShareFragment fragment;

    final String itemId;

    final String shareType;

    final String platformCode;

    SharePhotoWorkRequest(ShareFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String itemId,
            String shareType, String platformCode) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.itemId = itemId;
        this.shareType = shareType;
        this.platformCode = platformCode;

    }

    /**
     * Volley calls this to build the form body of the POST.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        return RequestParams.buildShareParams(fragment.activity, itemId, shareType, platformCode);
    }
}
