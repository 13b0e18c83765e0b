/*
 * Handles the registration reply. On success it clears the stored IM token and saves the access
 * token, login name and password. It then shows a success state on the progress dialog, whose
 * completion callback, RegisterSuccessCallback, continues to the main screen. On failure it hides
 * the dialog and toasts the server label.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.RawDataParser;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseListener implements Response.Listener<String> {

    /**
     * Package-visible so RegisterSuccessCallback can reach the page.
     */
    final NickeNameAndSex sexPage;

    private final String loginName;

    private final String loginPassword;

    RegisterResponseListener(NickeNameAndSex sexPage, String account, String loginPassword) {
        this.sexPage = sexPage;
        this.loginName = account;
        this.loginPassword = loginPassword;
    }

    @Override
    public void onResponse(String response) {
        handleRegisterResponse(response);
    }

    public void handleRegisterResponse(String response) {
        ItemWrapper wrapper = RawDataParser.parseRawData(response);
        if (wrapper.isSelected()) {
            // Unlike LoginResponseListener, the IM token is cleared only after a successful reply.
            AppStorage.saveValue("rongIMToken", "");
            JSONObject result = (JSONObject) wrapper.getPayload();
            try {
                AppStorage.saveValue("accessToken", result.getString("access_token"));
                AppStorage.saveValue("loginWord", loginName);
                AppStorage.saveValue("loginPass", loginPassword);
                sexPage.updateProgressThen(R.mipmap.success, sexPage.getString(R.string.register_success),
                        new RegisterSuccessCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            sexPage.hideProgressDialog();
            ToastUtils.showToast(sexPage, wrapper.getLabel());
        }
    }
}
