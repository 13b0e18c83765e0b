/*
 * Lists nearby Wi-Fi networks and connects to them. loadHotSpots builds one HotSpotModel per named
 * scan result, plus a comma-joined BSSID list that is posted to the server. onResponse copies the
 * passwords the server returns onto the rows with matching BSSIDs. connect records the tapped row
 * in selectedWifi and either joins at once or opens a login or password dialog. saveFreeWifi reads
 * selectedWifi, so it depends on connect having run first.
 */
package com.hotel.tourway.fragments;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.adapter.WifiListAdapter;
import com.hotel.tourway.models.HotSpotModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.HotSpotParser;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.StringUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * The free Wi-Fi list opened by the Wi-Fi icons. It lists the hot spots in range; the server is
 * asked which of them it knows (by BSSID) and fills in their passwords. A row with a known
 * password, or an open one, connects at once; for any other row a signed-in user enters its
 * password, which is shared through MainGroup.saveWifi and used to connect.
 */
public class WifiListFragment extends BaseFragment implements Response.Listener<String>, Response.ErrorListener {

    private RecyclerView recyclerView;
    private WifiListAdapter adapter;
    /**
     * This is the same list object given to the adapter, and setHotSpots is called again after
     * each change.
     */
    private LinkedList<HotSpotModel> hotSpots = new LinkedList<>();

    /**
     * This is set by connect and read by saveFreeWifi, which writes the new password into the row.
     */
    HotSpotModel selectedWifi;
    /**
     * These are set only when the password dialog is built. The confirm callback reads the inputs
     * through them.
     */
    View passwordPanel;
    EditText passwordInput;
    EditText confirmPasswordInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wifi_list, container, false);
        setViewText((TextView) view.findViewById(R.id.title), getString(R.string.free_wifi));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WifiListAdapter(activity, this, hotSpots);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        return view;
    }

    @Override
    protected void loadData() {
        loadHotSpots();
    }

    private WifiManager getWifiManager() {
        // The service is taken from the application context, so the manager does not hold the
        // activity.
        return (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Lists the scanned hot spots, then asks the server about their BSSIDs.
     */
    public void loadHotSpots() {
        // The list is rebuilt on each call, so rows from an earlier load disappear.
        hotSpots.clear();
        WifiManager wifiManager = getWifiManager();
        // getScanResults returns the results of the last scan without starting a new one, so the
        // list can be empty or out of date.
        List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
        StringBuilder bssids = new StringBuilder();
        if (results != null) {
            for (ScanResult result : results) {
                // Networks with an empty SSID get no row and are left out of the BSSID list.
                if (StringUtils.isEmpty(result.SSID)) {
                    continue;
                }
                HotSpotModel model = new HotSpotModel();
                model.setSsid(result.SSID);
                model.setBssid(result.BSSID);
                model.setCapabilities(result.capabilities);
                model.setSignalLevel(result.level);
                hotSpots.add(model);
                // Commas go only between entries, so two networks give "b1,b2".
                if (bssids.length() > 0) {
                    bssids.append(",");
                }
                bssids.append(result.BSSID);
            }
        }
        // Rows show at once, before any passwords arrive.
        adapter.setHotSpots(hotSpots);
        // With nothing scanned, no request is sent and no progress is shown.
        if (hotSpots.isEmpty()) {
            return;
        }
        // The progress is hidden in onResponse or onErrorResponse.
        showProgress(getString(R.string.loading));
        // This fragment is both the success and the error listener, and the BSSID list goes as the
        // extra parameter.
        ExtraParamRequest request = new ExtraParamRequest(this, Request.Method.POST,
                "http://api.travelhost.example/app/freeWifi!searchFreeWifi.action",
                this, this, bssids.toString());
        // The first attempt times out after 30 s. Volley adds timeout × multiplier before the
        // single retry, so the retry waits up to 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * The server's hot spots carry the BSSID in their ssid field (afwSsid), as saveFreeWifi sends
     * it; each known one gives its password to the scanned row with that BSSID.
     */
    @Override
    public void onResponse(String response) {
        // The progress is hidden first, so the error path below also clears it.
        hideProgress();
        ItemWrapper wrapper = HotSpotParser.parseHotSpots(response);
        // When isSelected is false, the wrapper goes to showFragmentResponseError and the rows
        // keep no passwords.
        if (!wrapper.isSelected()) {
            activity.showFragmentResponseError(this, wrapper);
            return;
        }
        if (wrapper.getPayload() != null) {
            // Every scanned row with a matching BSSID gets the password. If two server entries
            // share a BSSID, the later one wins.
            for (HotSpotModel known : (List<HotSpotModel>) wrapper.getPayload()) {
                for (HotSpotModel model : hotSpots) {
                    // Rows with a null BSSID never match.
                    if (model.getBssid() != null && model.getBssid().equals(known.getSsid())) {
                        model.setLoginPassword(known.getLoginPassword());
                    }
                }
            }
        }
        adapter.setHotSpots(hotSpots);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideProgress();
        // On a network error the rows stay without passwords, and only a stack trace is printed.
        error.printStackTrace();
    }

    public void connect(HotSpotModel model) {
        selectedWifi = model;
        // A network counts as open only when its capability string is exactly "[ESS]". A string
        // such as "[WPA2-PSK-CCMP][ESS]" counts as secured.
        boolean open = "[ESS]".equals(model.getCapabilities());
        if (open || !StringUtils.isEmpty(model.getLoginPassword())) {
            // An open network is joined with a null password, and a secured one with its known
            // password.
            connectWifi(model.getSsid(), open ? null : model.getLoginPassword());
        } else if (StringUtils.isEmpty(AppStorage.getValue("accessToken", ""))) {
            new AlertDialogWrapper.Builder(activity)
                    .setTitle(R.string.title_tip)
                    .setMessage(R.string.login_show_more)
                    .setPositiveButton(R.string.submit, new LoginDialogClickListener(this))
                    .setNegativeButton(R.string.cancel, new DismissClickListener(this))
                    .show();
        } else {
            // The true flag wraps the custom view in a scroll view.
            MaterialDialog dialog = new MaterialDialog.Builder(activity)
                    .title(model.getSsid())
                    .customView(R.layout.wifi_password_dialog, true)
                    .positiveText(R.string.submit)
                    .negativeText(R.string.cancel)
                    .onPositive(new WifiPasswordConfirmCallback(this))
                    .build();
            // The inputs are captured before show so the confirm callback can read what the user
            // typed.
            passwordPanel = dialog.getCustomView();
            passwordInput = (EditText) passwordPanel.findViewById(R.id.wifi_password);
            confirmPasswordInput = (EditText) passwordPanel.findViewById(R.id.wifi_password_confirm);
            dialog.show();
        }
    }

    /**
     * Shares the password through MainGroup.saveWifi and connects with it. The values are kept
     * until the server confirms, so MainGroup retries them on its next start.
     */
    public void saveFreeWifi(String ssid, String bssid, String password) {
        // These are written under fixed keys, so a new save replaces any earlier pending one.
        AppStorage.saveValue("pre_wifi_bssid", bssid);
        AppStorage.saveValue("pre_wifi_ssid", ssid);
        AppStorage.saveValue("pre_wifi_password", password);
        // Outside MainGroup the values are only stored locally, and the connection still goes
        // ahead.
        if (activity instanceof MainGroup) {
            ((MainGroup) activity).saveWifi(bssid, ssid, password);
        }
        // The row now has a password, so the next tap on it connects directly.
        selectedWifi.setLoginPassword(password);
        adapter.setHotSpots(hotSpots);
        connectWifi(ssid, password);
    }

    /**
     * Adds the network to the device's Wi-Fi settings and switches to it; a null password joins
     * an open network.
     */
    private void connectWifi(String ssid, String password) {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null) {
            return;
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID in double quotes, so MyNet becomes "MyNet" with its
        // quotes.
        config.SSID = "\"" + ssid + "\"";
        if (StringUtils.isEmpty(password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            // The quotes mark the key as a text passphrase, not a hex key.
            config.preSharedKey = "\"" + password + "\"";
        }
        // addNetwork returns -1 on failure. The method then stops without telling the user.
        int networkId = wifiManager.addNetwork(config);
        if (networkId != -1) {
            // Passing true disables the other configured networks, so the device moves to this
            // one.
            wifiManager.enableNetwork(networkId, true);
            wifiManager.reconnect();
        }
    }
}
