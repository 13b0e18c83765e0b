/*
 * Volley string request that holds the activity and the old, new and confirm passwords until
 * Volley builds the body. It then turns them into form fields through
 * RequestParams.buildChangePasswordParams, and it matches AmendPasswordRequest except for that
 * builder.
 */
package com.hotel.tourway.activitys;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class AmendPasswordAltRequest extends StringRequest {
    final AmendPassword activity;
    final String oldPassword;
    final String newPassword;
    final String confirmPassword;

    AmendPasswordAltRequest(AmendPassword activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String oldPassword, String newPassword, String confirmPassword) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    /**
     * Volley calls this when it encodes the request body, so the values are read at send time
     * rather than at construction.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildChangePasswordParams(activity, oldPassword, newPassword, confirmPassword);
    }
}
