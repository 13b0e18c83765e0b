/*
 * Shows a Google map that follows the device location and reverse-geocodes whichever point is
 * current. Location fixes and camera moves both write currentLatitude and currentLongitude and
 * then call checkNetworkAvailable, which posts a geocode request whose listeners receive this
 * activity. onCreate must pick the provider in initLocation before startLocationUpdates uses it.
 * The map arrives later through onMapReady, so marker drawing is skipped until map is set. Updates
 * are registered in onResume and removed in onPause, and fine-location permission gates both
 * updates and the my-location layer.
 */
package com.hotel.tourway.activitys;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.PermissionHelper;

/**
 * @ClassName: SelectLocationMapGoogle
 * @Decription: 选择位置界面
 */
@Deprecated
public class SelectLocationMapGoogle extends BaseFragmentActivity implements
		LocationListener, ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener,
		GoogleMap.OnCameraChangeListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnMarkerClickListener,
		GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback {
	// 地图
	GoogleMap map;
	/**
	 * Last camera target built by showLocationMarker and handed to animateCamera.
	 */
	CameraPosition cameraPosition;
	/**
	 * Last known fix from the chosen provider, read once in initLocation and only with
	 * fine-location permission; it stays null otherwise, and the my-location button then does not
	 * redraw the marker.
	 */
	private Location lastLocation;
	private LocationManager locationManager;
	private MarkerOptions markerOptions;
	/**
	 * Coordinates kept as strings for the geocode URL, overwritten by whichever came last: a
	 * location fix or a camera move.
	 */
	String currentLatitude;
	String currentLongitude;
	/**
	 * Result of getBestProvider with default Criteria and enabledOnly false, so it may name a
	 * disabled provider.
	 */
	private String provider;
	String address;
	
	
	
	/**
	 * 标志
	 */
	private boolean permissionDenied = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_location_map_google);

		ActivityStack.getInstance().pushActivity(this);
		showLoginPrompt();
		// initLocation has to run before startLocationUpdates, because requestUpdates passes
		// provider to LocationManager.
		initLocation();
		initBackButton();
		startLocationUpdates();
		SupportMapFragment mapFragment =
		        (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
		// The map is delivered asynchronously to onMapReady; until then map is null and
		// showLocationMarker returns at once.
		mapFragment.getMapAsync(this);
	}

	private void showLoginPrompt() {
      
	}
	
	private void initBackButton() {
		findViewById(R.id.back).setOnClickListener(this);
	}
	
	/**
	 * Registers updates and shows the loading dialog even when missing permission made
	 * requestUpdates register nothing.
	 */
	private void startLocationUpdates() {
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		requestUpdates();
		showProgressDialog(getString(R.string.loading));
	}

	private void requestUpdates() {
		// Without fine-location permission nothing is registered; this runs again on every
		// onResume, so a later grant takes effect there.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// The same listener is registered twice: network updates at most every 60000 ms with no
		// distance threshold, and the chosen provider every 60000 ms and at least 8 m apart.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
				60000, 0, this);
		locationManager.requestLocationUpdates(provider,
				60000,
				8, this);
	}
	
	@Override
	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {
		case R.id.back:
			finish();
			break;
		}
	}
	
	private void initLocation() {
	    // Get the location manager
	    locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
	    // Define the criteria how to select the location provider -> use
	    // default
	    locationManager.getAllProviders();
	    Criteria criteria = new Criteria();
	    provider = locationManager.getBestProvider(criteria, false);
	    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
	        lastLocation = locationManager.getLastKnownLocation(provider);
	    }
	}
	
	
	
	/**
	 * Replaces everything on the map with one marker at the fix, or at fixed fallback coordinates
	 * when location is null. It then animates the camera there at zoom 15, bearing 0 and tilt 30.
	 */
	private void showLocationMarker(Location location){
		if (map == null) {
			return;
		}
		// clear removes earlier markers, so only the latest position is marked.
		map.clear();
		this.markerOptions = new MarkerOptions();
		double longitude = 114.515;
		double latitude = 38.042;
		if (location != null){
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		}
		
		this.markerOptions.position(new LatLng(latitude, longitude));
		this.markerOptions.draggable(false);
		this.markerOptions.visible(true);
		// Anchor 0.5/0.5 centres the icon on the point instead of the default bottom-centre
		// anchor.
		this.markerOptions.anchor(0.5f, 0.5f);
		this.markerOptions.icon(BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_mylocation));
		this.map.addMarker(this.markerOptions);
		this.cameraPosition = new CameraPosition.Builder().target(
				new LatLng(latitude,longitude)).zoom(15).bearing(0).tilt(30).build();
		map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
	}

	@Override
	protected void onResume() {
		super.onResume();
		requestUpdates();

	}

	/**
	 * 暂停加载
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with requestUpdates in onResume so no updates arrive while the screen is paused.
		locationManager.removeUpdates(this);
	}



	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Listeners are attached only here because the map exists only from this point on.
		map = googleMap;		
		// Set listeners for marker events.
		map.setOnMarkerClickListener(this);
		map.setOnMyLocationButtonClickListener(this);
		map.setOnCameraChangeListener(this);
		enableMyLocation();
	}

	@Override
	public void onMapLongClick(LatLng arg0) {

	}
	
	@Override
	public void onLocationChanged (Location location){
		// Null fixes are ignored. Each real fix redraws the marker, which also moves the camera,
		// and then sends a geocode request for the fix.
		if (location != null){
			showLocationMarker(location);
			currentLatitude = ""+location.getLatitude();
			currentLongitude = ""+location.getLongitude();
			checkNetworkAvailable();
		}
	}
	
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	  
	}

	@Override
	public void onProviderEnabled(String provider) {
	
	}

	@Override
	public void onProviderDisabled(String provider) {
	
	}

	/**
	 * 销毁
	 */
	public void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public boolean onMarkerClick(Marker arg0) {
		// Returning true consumes the click, so the map skips its default centring and info
		// window.
		showUserProfileFragment(arg0.getTitle());
		return true;
	}

	@Override
	public boolean onMyLocationButtonClick() {
		// Returns false so the map still performs its own move to the user's location after the
		// marker is redrawn.
		if (lastLocation != null) {
			showLocationMarker(lastLocation);
		}
		return false;
	}
	
	@Override
	public void onCameraChange(CameraPosition position) {
		// Every camera move, including ones made by showLocationMarker, shows the loading dialog
		// and geocodes the new camera target.
		currentLatitude = ""+position.target.latitude;
		currentLongitude = ""+position.target.longitude;
		showProgressDialog(getString(R.string.loading));
		checkNetworkAvailable();
		
	}
	
	/**
	 * Enables the My Location layer if the fine location permission has been granted.
	 */
	private void enableMyLocation() {
		// Request code 1 passed to the rationale must match the code checked in
		// onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Permission to access the location is missing.
			PermissionHelper.showPermissionRationale(this, 1,Manifest.permission.ACCESS_FINE_LOCATION, true);
		} else if (map != null) {
			// Access to the location has been granted to the app.
			map.setMyLocationEnabled(true);
		}
	}

	/**
	 * Callback received when a permissions request has been completed.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		if (requestCode == 1) {
			if (PermissionHelper.isPermissionGranted(permissions, grantResults,
					Manifest.permission.ACCESS_FINE_LOCATION)) {
				// Enable the my location layer if the permission has been granted.
				enableMyLocation();
			} else {
				// Display the missing permission error dialog when the fragments resume.
				permissionDenied = true;
			}
		}
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		// The dialog is deferred to this point because fragment transactions are not allowed until
		// the activity's fragments have resumed.
		if (permissionDenied) {
			// Permission was not granted, display error dialog.
			showPermissionDialog();
			permissionDenied = false;
		}
	}
	/**
	 * Displays a dialog with error message explaining that the location permission is missing.
	 */
	private void showPermissionDialog() {
		PermissionHelper.DeniedDialogFragment.newInstance(true).show(getSupportFragmentManager(), "dialog");
	}
	
	
	/**
	 * 根据位置进行 网络 请求
	 */
	public void checkNetworkAvailable() {
		// Builds a reverse-geocode query in zh-CN from the current strings; for example, 38.042
		// and 114.515 give latlng=38.042,114.515. The request is sent as POST, and its JSON reply
		// goes to SelectLocationMapResponseListener.
		String gpsUrl = "https://maps.googleapis.com/maps/api/geocode/json?key=YOUR_GOOGLE_API_KEY&language=zh-CN&latlng="
				+ currentLatitude
				+ ","
				+ currentLongitude;
		JsonObjectRequest gpsRequest = new JsonObjectRequest(Method.POST, gpsUrl, new SelectLocationMapResponseListener(this),
				new SelectLocationMapErrorListener(this));
		BaseApplication.getInstance().getRequestQueue().add(gpsRequest);
	}
}
