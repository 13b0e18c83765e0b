/*
 * Describes one Wi-Fi network entry: ssid, bssid, capability text, signal level and login details,
 * all stored as given.
 */
package com.hotel.tourway.models;

public class HotSpotModel {

    /**
     * capabilities is kept as one raw String; nothing here parses it into separate parts.
     */
    private String capabilities;
    private String loginName;
    private String loginPassword;
    /**
     * Any int is stored and no range or unit is enforced, so comparing levels depends on how they
     * were filled.
     */
    private int signalLevel;
    private String ssid;
    private String wifiName;

    /**
     * bssid and ssid are separate fields; setting one leaves the other unchanged.
     */
    private String bssid;

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }
}
