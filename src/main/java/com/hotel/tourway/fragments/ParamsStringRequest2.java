/*
 * Volley string request for SendOpusFragment whose form parameters come from
 * RequestParams.buildCreateTimeParams, using the host activity and the address info's taken time.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class ParamsStringRequest2 extends StringRequest {
    final SendOpusFragment fragment;//package-visibility

    ParamsStringRequest2(SendOpusFragment positionoff, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = positionoff;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley calls getParams when it builds the body, so addressInfo is read at send time and
        // must be non-null by then.
        Map<String, String> params = RequestParams.buildCreateTimeParams(fragment.getActivity(), fragment.addressInfo.getTakenTime());
        return params;
    }
}
