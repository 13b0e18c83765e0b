/*
 * Volley string request that keeps the activity and the old, new and confirm passwords. When
 * Volley encodes the body, it passes them to RequestParams.buildResetPasswordParams, and apart
 * from that builder it equals AmendPasswordAltRequest.
 */
package com.hotel.tourway.activitys;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class AmendPasswordRequest extends StringRequest {
    final AmendPassword activity;
    final String oldPassword;
    final String newPassword;
    final String confirmPassword;

    AmendPasswordRequest(AmendPassword activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String oldPassword, String newPassword, String confirmPassword) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    /**
     * Evaluated at send time, once for each body encoding.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildResetPasswordParams(activity, oldPassword, newPassword, confirmPassword);
    }
}
