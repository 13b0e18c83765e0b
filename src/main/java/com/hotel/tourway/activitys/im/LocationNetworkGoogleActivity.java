/*
 * Shows a Google map for picking a location to send in chat, or for viewing one passed in as the
 * "location" extra. In picking mode it asks for fine-location permission, listens to two
 * providers, marks the first fix and reverse-geocodes it through checkNetworkAvailable.
 * GoogleGeocodeResponseListener then fills address, latitude, longitude and locationMessage and
 * sets needsLocate, so the next camera move geocodes the new centre. Confirm hands locationMessage
 * to ChatManager's location callback. In viewing mode the map only animates to the given message
 * and confirm is hidden.
 */
package com.hotel.tourway.activitys.im;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.ActivityStack;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.chat.ChatManager;
import com.hotel.tourway.utils.PermissionHelper;
import com.hotel.tourway.utils.ToastUtils;

import io.rong.message.LocationMessage;

public class LocationNetworkGoogleActivity extends BaseFragmentActivity implements LocationListener, ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, GoogleMap.OnCameraChangeListener, GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback {
    private LocationManager locationManager;
    private GoogleMap googleMap;
    private CameraPosition cameraPosition;
    private MarkerOptions markerOptions;

    private Location lastKnownLocation;
    private String bestProvider;

    private Button confirmButton;
    private Location currentLocation;
    /**
     * Written from the fix in onLocationChanged or the camera target in onCameraChange, then
     * replaced by GoogleGeocodeResponseListener; kept as strings because checkNetworkAvailable
     * concatenates them into its URL.
     */
    String latitude;
    String longitude;
    String address;

    /**
     * Set only by the geocode success listener and cleared by onCameraChange, so a camera move
     * starts a lookup only after the previous one succeeded; it starts false, so the first lookup
     * comes from onLocationChanged.
     */
    boolean needsLocate;
    /**
     * Set when the user refuses the permission; the denied dialog is shown later in
     * onResumeFragments, where fragment transactions are allowed again, and the flag is then
     * cleared.
     */
    private boolean permissionDenied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_location_google_map);
        ActivityStack.getInstance().pushActivity(this);
        showLoginPrompt();
        // Must run before getMapAsync, because onMapReady registers updates on the bestProvider
        // chosen here; showLoginPrompt must precede bindListeners, which uses the confirmButton it
        // looks up.
        initLocationManager();
        bindListeners();
        initPlaceholder();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // A passed-in message switches to viewing mode; onMapReady then skips location updates and
        // just moves the camera to it.
        if (getIntent().hasExtra("location")) {
            locationMessage = getIntent().getParcelableExtra("location");
        }
        if (locationMessage == null) {
            showProgressDialog(getString(R.string.loading));
        }
    }

    private void showLoginPrompt() {
        confirmButton = (Button) findViewById(R.id.confirm);

        final TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.location));
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

    }

    private void initPlaceholder() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // On success the message is handed over and the callback cleared before finishing;
                // on failure the callback is told, stays registered, and the activity remains open
                // for another try.
                if (locationMessage != null) {
                    ChatManager.getInstance().getLocationCallback().onSuccess(locationMessage);
                    ChatManager.getInstance().setLocationCallback(null);
                    finish();
                } else {
                    ChatManager.getInstance().getLocationCallback().onFailure(getString(R.string.location_error));
                    ToastUtils.showToast(this, getString(R.string.google_map_get_location_error));
                }
                break;
        }
    }

    private void initLocationManager() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationManager.getAllProviders();
        Criteria criteria = new Criteria();
        // An empty Criteria with enabledOnly false can return a disabled provider; onMapReady
        // registers updates on whatever name this gives.
        bestProvider = locationManager.getBestProvider(criteria, false);
        if (hasLocationPermission()) {
            // Read only with the permission held; onRequestPermissionsResult calls this method
            // again after a grant.
            lastKnownLocation = locationManager.getLastKnownLocation(bestProvider);
        }
    }

    private boolean hasLocationPermission() {
        return android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void showLocation(Location location) {
        // Clears earlier markers so only one is shown, then places a fixed, centre-anchored marker
        // and animates to zoom 17 with a 30-degree tilt; a null location falls back to built-in
        // coordinates.
        googleMap.clear();
        markerOptions = new MarkerOptions();
        double longitude = 114.515;
        double latitude = 38.042;
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }

        markerOptions.position(new LatLng(latitude, longitude));
        markerOptions.draggable(false);
        markerOptions.visible(true);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_mylocation));

        googleMap.addMarker(markerOptions);
        cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude))
                .zoom(17)                   // Sets the zoom
                .bearing(0)
                .tilt(30)                   // Sets the tilt of the camera to 30 degrees
                .build();                   // Creates a CameraPosition from the builder
        googleMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    LocationMessage locationMessage;
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setOnMyLocationButtonClickListener(this);
        this.googleMap.setOnCameraChangeListener(this);

        // Runs on the first map callback and again from onRequestPermissionsResult after a grant;
        // in picking mode without permission it returns before registering updates, and that
        // second call completes the setup.
        checkLocationPermission();
        if (locationMessage == null) {
            if (!hasLocationPermission()) {
                return;
            }
            // Both registrations use this activity as listener: the network provider every 10 s at
            // any distance and bestProvider every 3 s or 8 m; onLocationChanged keeps only the
            // first fix and onDestroy removes both.
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // 每10秒就进行一次定位，如果位置与之前不一样就调用listener获取最新的位置
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10 * 1000, 0.0f, this);

            // 注册LocationListener监听器
            locationManager.requestLocationUpdates(bestProvider, 3 * 1000, 8.0f, this);
        } else {
            // In viewing mode nothing can be confirmed, so the button is hidden and the camera
            // goes to the message's coordinates at zoom 15.
            confirmButton.setVisibility(View.GONE);
            cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(locationMessage.getLat(), locationMessage.getLng()))
                    .zoom(15)                   // Sets the zoom
                    .bearing(0)
                    .tilt(30)                   // Sets the tilt of the camera to 30 degrees
                    .build();                   // Creates a CameraPosition from the builder
            this.googleMap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(cameraPosition));
        }
    }

    private void checkLocationPermission() {
        int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // 1 is the location permission request code
            PermissionHelper.showPermissionRationale(this, 1,
                    Manifest.permission.ACCESS_FINE_LOCATION, true);
        } else {
            // googleMap is still null if the permission result arrives before onMapReady, which
            // repeats this check.
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Example: after a successful lookup, panning to 12.5, 45.25 stores "12.5" and "45.25",
        // clears the flag, swaps in a fresh progress dialog and geocodes that centre; moves before
        // the reply arrives are ignored.
        if (needsLocate) {
            latitude = cameraPosition.target.latitude + "";
            longitude = cameraPosition.target.longitude + "";
            needsLocate = false;
            hideProgressDialog();
            showProgressDialog(getString(R.string.loading));
            checkNetworkAvailable();
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false keeps the map's default action of moving the camera to the user's
        // position, which can trigger onCameraChange.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        if (requestCode == 1) {
            if (PermissionHelper.isPermissionGranted(permissions, grantResults,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Enable the my location layer if the permission has been granted.
                checkLocationPermission();
                // Picking mode only: with the permission now held, re-read the provider and last
                // location and re-run onMapReady to register updates; if the map is not ready yet,
                // its own onMapReady does this.
                if (locationMessage == null && googleMap != null) {
                    initLocationManager();
                    onMapReady(googleMap);
                }
            } else {
                permissionDenied = true;
            }
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Cleared after showing so the dialog appears once per denial, not on every resume.
        if (permissionDenied) {
            showPermissionDialog();
            permissionDenied = false;
        }
    }

    private void showPermissionDialog() {
        PermissionHelper.DeniedDialogFragment.newInstance(true).show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onLocationChanged(Location location) {
        // 每当位置改变时，这里都会调用
        if (currentLocation == null && location != null) {
            currentLocation = location;
            showLocation(currentLocation);

            latitude = location.getLatitude() + "";
            longitude = location.getLongitude() + "";
            checkNetworkAvailable();

        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Builds a reverse-geocode URL (language zh-CN) from the current latitude and longitude
     * strings, e.g. "latlng=12.5,45.25", and queues it as a POST on the app's shared Volley queue;
     * GoogleGeocodeResponseListener or GoogleGeocodeErrorListener handles the reply and closes the
     * progress dialog.
     */
    public void checkNetworkAvailable(){
        String requestURL = "https://maps.googleapis.com/maps/api/geocode/json?key=YOUR_GOOGLE_MAPS_API_KEY&language=zh-CN&latlng=" + latitude + "," + longitude;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                Request.Method.POST,
                requestURL,
                new GoogleGeocodeResponseListener(this),
                new GoogleGeocodeErrorListener(this));

        BaseApplication.getInstance().getRequestQueue().add(jsonRequest);
    }
}
