/*
 * One place entry: a display name, an address, city and district names, its coordinates as an AMap
 * LatLonPoint, and a selection flag.
 */
package com.hotel.tourway.models;

import com.amap.api.services.core.LatLonPoint;

public class SelectLocationModel {

    private String address;
    private String cityName;
    private String districtName;
    private String name;
    /**
     * Stored by reference and null until setPoint runs, so readers must check it before reading
     * coordinates.
     */
    private LatLonPoint point;
    /**
     * false by default; setting it changes only this entry, so any rule that just one entry is
     * selected has to be kept by the code that flips the flags.
     */
    private boolean selected;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPoint(LatLonPoint point) {
        this.point = point;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
