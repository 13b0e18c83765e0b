package com.hotel.tourway.models;

/**
 * Holds a coordinate pair as boxed Doubles, so either may be null. Unboxing a null into a double
 * throws a NullPointerException.
 */
public class GPSModel {

    private Double latitude;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
