// Stand-in for Google Maps' Marker: a marker kept by the stand-in map (nothing is drawn).
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final boolean visible;
    private String title;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
        this.visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
