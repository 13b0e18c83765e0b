// Stand-in for Google Places' PlacePicker (play-services-places is not served). The picker screen
// belongs to the Google Play services app: build() asks the served Play services library whether
// that app is usable (throwing, like the real one, when it is not) and returns the Intent for its
// picker; getPlace() reads the chosen place from the picker's result extras
// (name, address, latitude, longitude).
package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {
    public static final String ACTION = "com.google.android.gms.location.places.ui.PICK_PLACE";

    private PlacePicker() {
    }

    public static Place getPlace(Intent data, Context context) {
        if (data == null || !data.hasExtra("latitude") || !data.hasExtra("longitude")) {
            return null;
        }
        final String name = data.getStringExtra("name");
        final String address = data.getStringExtra("address");
        final LatLng latLng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
        return new Place() {
            @Override
            public CharSequence getName() {
                return name == null ? "" : name;
            }

            @Override
            public CharSequence getAddress() {
                return address == null ? "" : address;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    public static class IntentBuilder {
        public Intent build(Context context)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            if (status != ConnectionResult.SUCCESS) {
                GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                if (availability.isUserResolvableError(status)) {
                    throw new GooglePlayServicesRepairableException(status, "Google Play services is not usable",
                            availability.getErrorResolutionIntent(context, status, null));
                }
                throw new GooglePlayServicesNotAvailableException(status);
            }
            return new Intent(ACTION).setPackage("com.google.android.gms");
        }
    }
}
