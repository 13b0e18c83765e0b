// Stand-in for AMap's UiSettings: shows or hides the stand-in map's my-location button.
package com.amap.api.maps;

public final class UiSettings {
    private final MapView view;

    UiSettings(MapView view) {
        this.view = view;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        view.showLocationButton(enabled);
    }
}
