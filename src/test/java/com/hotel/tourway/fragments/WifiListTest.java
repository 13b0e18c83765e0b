/*
 * Checks the free Wi-Fi list that the Talk tab's Wi-Fi image opens. Robolectric's shadow
 * WifiManager supplies the scan results, and the server holds shared passwords. setUp has another
 * account share the café's password, fakes two WPA2 hot spots in range, then opens the list. Tests
 * read each row's icon resource to tell a known password from a locked network, then check what
 * reached WifiManager or the server.
 */
package com.hotel.tourway.fragments;

import static com.hotel.tourway.fragments.FragmentScreens.main;
import static com.hotel.tourway.fragments.FragmentScreens.top;
import static com.hotel.tourway.fragments.FragmentScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The free Wi-Fi list (Talk › Wi-Fi): hot spots in range, the passwords others shared, sharing mine. */
@RunWith(RobolectricTestRunner.class)
public class WifiListTest {

    private String me, cafe, home;
    private MainGroup main;
    private WifiListFragment list;

    /** Two secured hot spots in range; another user has shared the café's password. */
    @Before
    public void setUp() throws Exception {
        me = AppDriver.loggedIn(FragmentScreens.phone(), "Me");
        // The BSSIDs take a two-digit suffix from the clock, so that each run likely uses hot
        // spots no earlier run saved. For example, n = 7 gives aa:bb:cc:00:07:01.
        int n = (int) (System.nanoTime() % 100);
        cafe = String.format("aa:bb:cc:00:%02d:01", n);
        home = String.format("aa:bb:cc:00:%02d:02", n);
        // Ann, not me, shares the café password, so the list must fetch other users' shares.
        AppDriver.post("/app/freeWifi!saveFreeWifi.action", "access_token", FragmentScreens.account("Ann"),
                "afwSsid", cafe, "afwWifiname", "Cafe", "afwWifiloginname", "Cafe", "afwWifiloginpassword", "latte123");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Levels are -40 and -60 dBm, on 2412 and 2437 MHz (channels 1 and 6).
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", cafe, "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance("Home", home, "[WPA2-PSK-CCMP][ESS]", -60, 2437)));
        main = main();
        FragmentScreens.tab(main, 1, Talk.class).getView().findViewById(R.id.wifi_image).performClick();
        list = top(main, WifiListFragment.class);
    }

    private View row(String ssid) {
        // A row is the parent of the view that shows its SSID.
        return (View) withText(list.getView(), ssid).getParent();
    }

    private int icon(String ssid) {
        // Compares the drawable resource the icon's background was created from, so tests check
        // resource ids rather than bitmaps.
        return shadowOf(row(ssid).findViewById(R.id.wifi_icon).getBackground()).getCreatedFromResId();
    }

    /**
     * Asks the server, as me, what it holds for one BSSID. An empty array means no password was
     * shared.
     */
    private JSONArray known(String bssid) throws Exception {
        return AppDriver.post("/app/freeWifi!searchFreeWifi.action", "access_token", me, "afwSsids", bssid)
                .getJSONObject("data").getJSONArray("freeWifiData");
    }

    /** Connect on a row without a known password opens the password dialog; types it twice and confirms. */
    private void sharePassword(String password) {
        row("Home").findViewById(R.id.connection).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.wifi_password)).setText(password);
        ((EditText) dialog.getCustomView().findViewById(R.id.wifi_password_confirm)).setText(password);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.idleUntil(() -> true);
    }

    @Test
    public void listShowsSharedPasswordAndConnectsWithIt() {
        // Cafe's icon turns to wifi_4 once its shared password is known, while Home keeps the
        // locked wifi_lock_3.
        AppDriver.idleUntil(() -> icon("Cafe") == R.mipmap.wifi_4);
        assertEquals(R.mipmap.wifi_lock_3, icon("Home"));
        row("Cafe").findViewById(R.id.connection).performClick();
        WifiConfiguration joined = null;
        for (WifiConfiguration c : ((WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks()) {
            // Android keeps text SSIDs and keys wrapped in double quotes, so the match is on
            // "Cafe" and the key is expected as "latte123".
            if ("\"Cafe\"".equals(c.SSID)) joined = c;
        }
        assertEquals("\"latte123\"", joined.preSharedKey);
    }

    @Test
    public void emptyPasswordIsRefused() throws Exception {
        sharePassword("");
        assertEquals(main.getString(R.string.wifi_password_confirm_length_error), ShadowToast.getTextOfLatestToast());
        // Nothing was saved, so the server still knows no password for Home.
        assertEquals(0, known(home).length());
    }

    @Test
    public void sharedPasswordReachesServer() throws Exception {
        sharePassword("garden99");
        // Exceptions inside the poll count as "not yet", so a server error only prolongs the wait.
        AppDriver.idleUntil(() -> {
            try {
                return known(home).length() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("garden99", known(home).getJSONObject(0).getString("afwWifiloginpassword"));
        // After sharing, Home's icon drops its lock and becomes wifi_3.
        assertTrue(icon("Home") == R.mipmap.wifi_3);
    }
}
