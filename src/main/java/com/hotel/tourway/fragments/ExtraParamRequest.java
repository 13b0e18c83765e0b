/*
 * Builds a POST for WifiListFragment whose body comes from buildWifiSsidsParams, using the
 * fragment's activity and a value fixed at construction. The other request classes here read their
 * values from the fragment while Volley builds the body; this one captures its value once.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class ExtraParamRequest extends StringRequest {
    final WifiListFragment outer;

    final String paramValue;

    ExtraParamRequest(WifiListFragment wifiListFragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String paramValue) {
        super(method, url, listener, errorListener);
        this.outer = wifiListFragment;
        this.paramValue = paramValue;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = RequestParams.buildWifiSsidsParams(outer.activity, paramValue);
        return params;
    }
}
