// Stand-in for AMap's AMap controller. The real one drives a native map engine, which never loads
// on a JVM; this one draws no tiles but keeps the camera, the markers and the my-location layer,
// hands the app's LocationSource a listener when the layer is on and the view resumed, and calls
// the app's listeners (camera change, map click, long click, marker click) on the main looper
// when those happen. Screen points are mapped with a Web-Mercator projection of the view's size.
package com.amap.api.maps;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings;
    // The engine starts over Beijing at zoom 10 until the app moves the camera.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private OnCameraChangeListener cameraListener;
    private OnMapClickListener clickListener;
    private OnMapLongClickListener longClickListener;
    private OnMarkerClickListener markerListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private Location myLocation;
    private boolean resumed;
    private boolean active;

    /** What the app's LocationSource reports to: the my-location layer. */
    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location == null) {
                        return;
                    }
                    myLocation = location;
                    if (myLocationType == LOCATION_TYPE_LOCATE) {
                        setCamera(new CameraPosition(new LatLng(location.getLatitude(),
                                location.getLongitude()), camera.zoom, camera.tilt, camera.bearing), true);
                    }
                }
            };

    AMap(MapView view) {
        this.view = view;
        this.uiSettings = new UiSettings(view);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.applyTo(camera), true);
    }

    /**
     * This stub jumps to the new position at once, just as moveCamera does, whereas AMap animates
     * the camera there.
     */
    public void animateCamera(CameraUpdate update) {
        setCamera(update.applyTo(camera), true);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        if (active && locationSource != null && source != locationSource) {
            active = false;
            locationSource.deactivate();
        }
        locationSource = source;
        updateActivation();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateActivation();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    // ---- driven by MapView ----

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        updateActivation();
    }

    void destroy() {
        resumed = false;
        myLocationEnabled = false;
        updateActivation();
        markers.clear();
    }

    void save(Bundle out) {
        out.putDoubleArray("amap:camera", new double[] {camera.target.latitude,
                camera.target.longitude, camera.zoom});
    }

    void restore(Bundle in) {
        double[] c = in == null ? null : in.getDoubleArray("amap:camera");
        if (c != null && c.length == 3) {
            camera = new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], 0f, 0f);
        }
    }

    /** The my-location button: locate again and, once a position is known, centre on it. */
    void onLocationButtonClick() {
        if (locationSource != null && myLocationEnabled) {
            active = true;
            locationSource.activate(myLocationListener);
        }
        if (myLocation != null) {
            setCamera(new CameraPosition(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()),
                    camera.zoom, camera.tilt, camera.bearing), true);
        }
    }

    void onTap(float x, float y) {
        Marker hit = markerAt(x, y);
        if (hit != null) {
            // Unconsumed clicks get the default handling: the camera centres on the marker.
            if (markerListener == null || !markerListener.onMarkerClick(hit)) {
                if (hit.getPosition() != null) {
                    setCamera(new CameraPosition(hit.getPosition(), camera.zoom, camera.tilt,
                            camera.bearing), true);
                }
            }
        } else if (clickListener != null) {
            clickListener.onMapClick(fromScreen(x, y));
        }
    }

    void onLongPress(float x, float y) {
        if (longClickListener != null) {
            longClickListener.onMapLongClick(fromScreen(x, y));
        }
    }

    void onPan(float dx, float dy, boolean finished) {
        LatLng target = fromScreen(view.getWidth() / 2f + dx, view.getHeight() / 2f + dy);
        setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing), finished);
    }

    private void updateActivation() {
        boolean wanted = myLocationEnabled && locationSource != null && resumed;
        if (wanted && !active) {
            active = true;
            locationSource.activate(myLocationListener);
        } else if (!wanted && active) {
            active = false;
            if (locationSource != null) {
                locationSource.deactivate();
            }
        }
    }

    private void setCamera(final CameraPosition position, final boolean finished) {
        camera = position;
        final OnCameraChangeListener listener = cameraListener;
        if (listener != null) {
            handler.post(() -> {
                listener.onCameraChange(position);
                if (finished) {
                    listener.onCameraChangeFinish(position);
                }
            });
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
     * This stub's projection ignores tilt and bearing, whereas AMap's projection accounts for both
     * when mapping screen points.
     */
    LatLng fromScreen(float x, float y) {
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
        // In this stub a tap hits a marker when it lands within 24 dp of the marker's position,
        // whatever its icon or anchor, whereas AMap tests the marker's drawn icon.
        float radius = 24 * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            LatLng p = markers.get(i).getPosition();
            if (p == null) {
                continue;
            }
            double sx = (p.longitude + 180d) / 360d * size - cx + view.getWidth() / 2f;
            double sy = mercatorY(p.latitude) * size - cy + view.getHeight() / 2f;
            if (Math.hypot(sx - x, sy - y) <= radius) {
                return markers.get(i);
            }
        }
        return null;
    }
}
