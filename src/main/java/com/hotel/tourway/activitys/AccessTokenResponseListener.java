/*
 * Receives the raw access-token reply for the login screen and parses it with RawDataParser. On a
 * selected (successful) wrapper it stores the token under "accessToken" and moves to the main
 * screen. Otherwise it hides the progress dialog and toasts the wrapper's label.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.RawDataParser;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AccessTokenResponseListener implements Response.Listener<String> {

    private final Login loginActivity;

    AccessTokenResponseListener(Login loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResponse(String response) {
        handleTokenResponse(response);
    }

    public void handleTokenResponse(String response) {
        ItemWrapper wrapper = RawDataParser.parseRawData(response);
        if (wrapper.isSelected()) {
            // The cast assumes a selected wrapper carries a JSONObject payload holding an
            // "access_token" string; if that key is missing, goToMain is skipped and only the
            // stack trace is printed.
            JSONObject result = (JSONObject) wrapper.getPayload();
            try {
                AppStorage.saveValue("accessToken", result.getString("access_token"));
                loginActivity.goToMain();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            loginActivity.hideProgressDialog();
            ToastUtils.showToast(loginActivity, wrapper.getLabel());
        }
    }
}
