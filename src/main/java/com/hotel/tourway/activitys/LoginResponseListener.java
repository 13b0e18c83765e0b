/*
 * Handles the login reply. It clears the stored "rongIMToken" and parses the body. On success it
 * saves the access token plus the account and password used, then opens the main screen. On a
 * failed reply it hides the progress dialog and toasts the server's label.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.RawDataParser;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<String> {

    private final Login loginActivity;

    private final String account;

    private final String password;

    LoginResponseListener(Login loginActivity, String account, String password) {
        this.loginActivity = loginActivity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onResponse(String response) {
        handleLoginResponse(response);
    }

    public void handleLoginResponse(String response) {
        // The IM token is cleared before parsing, so it is blank after any reply, successful or
        // not.
        AppStorage.saveValue("rongIMToken", "");
        ItemWrapper wrapper = RawDataParser.parseRawData(response);
        if (wrapper.isSelected()) {
            JSONObject result = (JSONObject) wrapper.getPayload();
            try {
                AppStorage.saveValue("accessToken", result.getString("access_token"));
                AppStorage.saveValue("loginWord", account);
                AppStorage.saveValue("loginPass", password);
                // goToMain runs only after all three values are saved; a JSONException from a
                // missing access_token skips it and the later saves.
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
