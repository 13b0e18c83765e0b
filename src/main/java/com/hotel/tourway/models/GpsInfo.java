/*
 * Keeps GPS values as raw Strings and converts nothing, so latitude, longitude and altitude need
 * parsing before use.
 */
package com.hotel.tourway.models;

public class GpsInfo {

    /**
     * altitude has no setter here and stays null unless filled by means other than these methods.
     */
    private String altitude;
    private String dateTime;
    private String latitude;
    private String longitude;

    public String getAltitude() {
        return altitude;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
