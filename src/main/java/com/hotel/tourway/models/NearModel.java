/*
 * Pairs a UserModel with a GPSModel location, whose boxed coordinates may each be null.
 */
package com.hotel.tourway.models;

public class NearModel {

    private GPSModel location;
    private UserModel user;

    public GPSModel getLocation() {
        return location;
    }

    public void setLocation(GPSModel location) {
        this.location = location;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }
}
