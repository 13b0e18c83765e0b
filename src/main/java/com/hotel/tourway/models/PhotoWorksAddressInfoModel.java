/*
 * Plain holder of two strings, an address and a taken time; the address can only be read here,
 * while the taken time can be read and assigned.
 */
package com.hotel.tourway.models;

public class PhotoWorksAddressInfoModel {

    private String address;
    private String takenTime;

    public String getAddress() {
        return address;
    }

    public String getTakenTime() {
        return takenTime;
    }

    public void setTakenTime(String takenTime) {
        this.takenTime = takenTime;
    }
}
