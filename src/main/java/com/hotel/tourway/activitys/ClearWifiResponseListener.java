/*
 * On any successful reply, blanks the three cached Wi-Fi values (BSSID, SSID, password) in
 * AppStorage; the response body itself is never read.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.hotel.tourway.utils.AppStorage;

class ClearWifiResponseListener implements Response.Listener<String> {

    private final MainGroup mainGroup;

    ClearWifiResponseListener(MainGroup mainGroup) {
        this.mainGroup = mainGroup;
    }

    @Override
    public void onResponse(String response) {
        clearWifiCache(response);
    }

    public void clearWifiCache(String response) {
        // Each key is overwritten with an empty string rather than removed.
        AppStorage.saveValue("pre_wifi_bssid", "");
        AppStorage.saveValue("pre_wifi_ssid", "");
        AppStorage.saveValue("pre_wifi_password", "");
    }
}
