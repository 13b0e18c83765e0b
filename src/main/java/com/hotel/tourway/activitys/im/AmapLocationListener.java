/*
 * Holds a LocationNetworkActivity for AMap's location-source callback, whose onLocationChanged
 * handler has an empty body.
 */
package com.hotel.tourway.activitys.im;

import android.location.Location;

import com.amap.api.maps.LocationSource;

class AmapLocationListener implements LocationSource.OnLocationChangedListener {
    final LocationNetworkActivity activity;

    AmapLocationListener(LocationNetworkActivity activity) {
        this.activity = activity;
	}

    @Override
    public void onLocationChanged(Location location) {
	}

}
