// Stand-in for Google Maps' GoogleMap (play-services-maps for the support library is not served,
// and the real one renders through Google Play services). It draws no tiles but keeps the camera,
// the markers and the my-location layer (the device's last known position from Android's
// LocationManager), and calls the app's listeners on the main looper: camera change (once per
// move, for the final position), marker click, long click and my-location button. Screen points
// are mapped with a Web-Mercator projection of the view's size.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private OnCameraChangeListener cameraListener;
    private OnMapLongClickListener longClickListener;
    private OnMarkerClickListener markerListener;
    private OnMyLocationButtonClickListener myLocationButtonListener;
    private boolean myLocationEnabled;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    /**
     * The camera jumps to the new position at once, with zoom clamped to 2–21, and the listener
     * hears of it once; Google Maps' own animateCamera moves the camera there over a short
     * animation.
     */
    public void animateCamera(CameraUpdate update) {
        CameraPosition p = update.position;
        setCamera(new CameraPosition(p.target != null ? p.target : camera.target,
                Math.max(2f, Math.min(21f, p.zoom)), p.tilt, p.bearing));
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonListener = listener;
    }

    /** Like the real layer, needs a location permission (else SecurityException). */
    public void setMyLocationEnabled(boolean enabled) {
        Context c = view.getContext();
        if (enabled && c.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && c.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        view.showLocationButton(enabled);
    }

    // ---- driven by MapView ----

    /** The device's freshest last known position, or null. */
    private Location myLocation() {
        LocationManager lm = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm == null) {
            return null;
        }
        for (String provider : lm.getProviders(true)) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
        return best;
    }

    void onLocationButtonClick() {
        if (!myLocationEnabled) {
            return;
        }
        // A listener returning true consumes the click; otherwise the camera centres on the device.
        if (myLocationButtonListener != null && myLocationButtonListener.onMyLocationButtonClick()) {
            return;
        }
        Location l = myLocation();
        if (l != null) {
            setCamera(new CameraPosition(new LatLng(l.getLatitude(), l.getLongitude()),
                    camera.zoom, camera.tilt, camera.bearing));
        }
    }

    void onTap(float x, float y) {
        Marker hit = markerAt(x, y);
        if (hit != null && (markerListener == null || !markerListener.onMarkerClick(hit))) {
            setCamera(new CameraPosition(hit.getPosition(), camera.zoom, camera.tilt, camera.bearing));
        }
    }

    void onLongPress(float x, float y) {
        if (longClickListener != null) {
            longClickListener.onMapLongClick(fromScreen(x, y));
        }
    }

    void onPanEnd(float dx, float dy) {
        LatLng target = fromScreen(view.getWidth() / 2f + dx, view.getHeight() / 2f + dy);
        setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
    }

    private void setCamera(final CameraPosition position) {
        camera = position;
        final OnCameraChangeListener listener = cameraListener;
        if (listener != null) {
            handler.post(() -> listener.onCameraChange(position));
        }
    }

    // ---- projection (Web Mercator, 256 px tiles scaled by the screen density) ----

    private double worldSize() {
        return 256d * Math.pow(2, camera.zoom) * view.getResources().getDisplayMetrics().density;
    }

    private static double mercatorY(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /**
     * Tilt and bearing are ignored in this projection, so for a tilted or rotated camera the
     * long-click point differs from what Google Maps reports.
     */
    private LatLng fromScreen(float x, float y) {
        double size = worldSize();
        double px = (camera.target.longitude + 180d) / 360d * size + (x - view.getWidth() / 2f);
        double py = mercatorY(camera.target.latitude) * size + (y - view.getHeight() / 2f);
        double n = Math.PI * (1 - 2 * py / size);
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), px / size * 360d - 180d);
    }

    private Marker markerAt(float x, float y) {
        double size = worldSize();
        double cx = (camera.target.longitude + 180d) / 360d * size;
        double cy = mercatorY(camera.target.latitude) * size;
        // A tap within 24 dp of a marker's position counts as a hit, whatever its icon or anchor;
        // Google Maps tests the tap against the bounds of the drawn icon.
        float radius = 24 * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            LatLng p = m.getPosition();
            if (p == null || !m.isVisible()) {
                continue;
            }
            double sx = (p.longitude + 180d) / 360d * size - cx + view.getWidth() / 2f;
            double sy = mercatorY(p.latitude) * size - cy + view.getHeight() / 2f;
            if (Math.hypot(sx - x, sy - y) <= radius) {
                return m;
            }
        }
        return null;
    }
}
