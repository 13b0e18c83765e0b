/*
 * Handles the server reply to a password change. It parses the raw reply and, on success, stores
 * the new password under "loginPass" and shows a success icon on AmendPassword before running
 * ActionNavigator. On failure it hides the progress dialog and toasts the parsed label.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.RawDataParser;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.ToastUtils;

class ForgetPasswordResponseListener implements Response.Listener<String> {
    final AmendPassword activity;
    final String password;
    ForgetPasswordResponseListener(AmendPassword activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onResponse(String arg0) {
        handleResponse(arg0);
    }

    public void handleResponse(String arg0) {
        ItemWrapper itemWrapper = RawDataParser
                .parseRawData(arg0);
        // The password is saved only when the parsed wrapper reports success, so a rejected change
        // leaves the stored value as it was.
        if (itemWrapper.isSelected()) {
            AppStorage.saveValue("loginPass", (Object) password);
            activity.updateProgressThen(R.mipmap.success, "", new ActionNavigator(this));
        } else {
            activity.hideProgressDialog();
            ToastUtils.showToast(activity, itemWrapper.getLabel());
        }
    }
}
