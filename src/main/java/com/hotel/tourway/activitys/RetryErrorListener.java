/*
 * Error handler that, when a MainGroup request fails, calls MainGroup.saveWifi again with the
 * name, password and type captured at construction.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RetryErrorListener implements Response.ErrorListener {

    private final MainGroup mainGroup;

    private final String loginName;

    private final String loginPassword;

    private final String loginType;

    RetryErrorListener(MainGroup mainGroup, String loginName, String loginPassword, String loginType) {
        this.mainGroup = mainGroup;
        this.loginName = loginName;
        this.loginPassword = loginPassword;
        this.loginType = loginType;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No count is kept here, so each failure triggers one more saveWifi call.
        mainGroup.saveWifi(loginName, loginPassword, loginType);
    }
}
