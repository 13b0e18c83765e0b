/*
 * Shows a Google map with markers for either photo works or nearby users around one point,
 * switched by two title tabs. onCreate binds the views, builds a first-run tip slider and asks for
 * the map asynchronously. Once the map is ready, onMapReady wires the map listeners and, if a
 * location permission is held, subscribes to location updates. The first fix places a location
 * marker and loads photo works, and long clicks or large enabled camera moves change latitudeText
 * and longitudeText before a reload. loadPhotoWorks and loadNearUsers queue Volley requests with
 * listener objects, while showPhotoMarkers and showUserMarkers draw one image marker per item of
 * photoWorks or nearUsers.
 */
package com.hotel.tourway.activitys;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.android.volley.Request;
import com.android.volley.toolbox.ImageRequest;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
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
import com.hotel.tourway.loadstyle.AVLoadingIndicatorView;
import com.hotel.tourway.models.NearModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.PermissionHelper;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.ToastUtils;
import com.hotel.tourway.views.MapTextSliderView;

import java.util.List;

public class NearMapGoogle extends BaseFragmentActivity implements LocationListener, ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, GoogleMap.OnCameraChangeListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback {

    /**
     * Null until onMapReady assigns it; showLocationMarker checks for that before drawing.
     */
    GoogleMap map;
    private CameraPosition cameraPosition;
    private MarkerOptions markerOptions;
    /**
     * First location fix received; once it is set, onLocationChanged ignores later updates, so the
     * marker and the first load happen only once.
     */
    private Location lastLocation;
    private AVLoadingIndicatorView loadingView;
    /**
     * The pending debounce timer; each qualifying camera move cancels it and starts a new one.
     */
    private CameraIdleTimer cameraIdleTimer;
    private TextView photoTitleView;
    private TextView friendTitleView;
    private View photoLineView;
    View friendLineView;
    private SliderLayout sliderLayout;
    private View tipContainer;
    /**
     * latitudeText and longitudeText hold the latest chosen point as decimal strings, set from the
     * first fix, a long click or a camera move beyond 300 m.
     */
    String latitudeText;
    String longitudeText;
    /**
     * Center that camera distances are measured from; it stays empty until the first camera
     * change, which only records it.
     */
    private String centerLatitude;
    private String centerLongitude;
    /**
     * Its callback receives message 200, which CameraIdleTimer sends when it finishes with a
     * refresh pending.
     */
    private Handler uiHandler = new Handler(new NearMapHandlerCallback(this));
    /**
     * Set when the location permission is denied, then read and cleared in onResumeFragments, so
     * the dialog fragment is shown after fragments resume rather than from the permission
     * callback.
     */
    private boolean showPermissionDialog = false;
    /**
     * Set by every enabled camera change; CameraIdleTimer posts its message only while this is
     * true.
     */
    private boolean pendingRefresh;
    /**
     * onMarkerClick reads this to pick which list to search; only showPhotoMarkers and
     * showUserMarkers set it, and only when their list is non-empty.
     */
    private int listMode = 1;//1 photoworks 2 nearuser
    List<PhotoWorksModel> photoWorks;
    List<NearModel> nearUsers;
    /**
     * While false, onCameraChange records the first center and otherwise does nothing.
     */
    boolean cameraChangeEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.near_and_friend_map_google);
        showProgressDialog(getString(R.string.loading));
        // 通过Fragment管理器查找MapFragment
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // 注册回调函数，当地图显示准备就绪时触发
        mapFragment.getMapAsync(this);
        // The order matters: checkNetworkAvailable binds photoTitleView, friendTitleView and
        // sliderLayout, which showLoginPrompt and setupTips then use.
        checkNetworkAvailable();
        showLoginPrompt();
        setupTips();

    }

    /**
     * Binds the views; only when no "show_map_tip" value is stored does it store one, configure
     * the slider and show the tip container, and on later runs the container starts hidden.
     */
    private void checkNetworkAvailable() {
        loadingView = (AVLoadingIndicatorView) findViewById(R.id.progress_loading_show);
        photoTitleView = (TextView)findViewById(R.id.photo_title_show);
        friendTitleView = (TextView) findViewById(R.id.friend_title_show);
        photoLineView = findViewById(R.id.photo_line);
        friendLineView = findViewById(R.id.friend_line);
        tipContainer = findViewById(R.id.tip_container);
        // The photo tab is the first selection, so the friend underline starts hidden;
        // onMapLongClick uses this visibility to tell which tab is active.
        friendLineView.setVisibility(View.GONE);
        sliderLayout = (SliderLayout)findViewById(R.id.slider);

        String flag = AppStorage.getValue("show_map_tip", "");
        if(StringUtils.isEmpty(flag)) {
            AppStorage.saveValue("show_map_tip", (Object) "1");
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setCustomAnimation(new com.daimajia.slider.library.Animations.DescriptionAnimation());
            // Slides auto-advance every 5000 ms.
            sliderLayout.setDuration(5000L);
            sliderLayout.setEnabled(true);
            sliderLayout.setCustomIndicator((PagerIndicator) findViewById(R.id.custom_indicator));
            tipContainer.setVisibility(View.VISIBLE);
        } else {
            tipContainer.setVisibility(View.GONE);
        }
    }

    private void showLoginPrompt() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        photoTitleView.setOnClickListener(this);
        friendTitleView.setOnClickListener(this);
    }

    private void setupTips() {
        addTipSlides();
    }

    /**
     * Adds three tip slides, each pairing a text string with an image resource cropped to fill the
     * slide.
     */
    private void addTipSlides() {
        MapTextSliderView textSliderView = new MapTextSliderView(this);
        textSliderView.setText3(getString(R.string.map_tip_1)).image(R.mipmap.map_tip_1)
                .setScaleType(BaseSliderView.ScaleType.CenterCrop);
        MapTextSliderView textSliderView2 = new MapTextSliderView(this);
        textSliderView2.setText3(getString(R.string.map_tip_2)).image(R.mipmap.map_tip_2)
                .setScaleType(BaseSliderView.ScaleType.CenterCrop);
        MapTextSliderView textSliderView3 = new MapTextSliderView(this);
        textSliderView3.setText3(getString(R.string.map_tip_3)).image(R.mipmap.map_tip_3)
                .setScaleType(BaseSliderView.ScaleType.CenterCrop);

        sliderLayout.addSlider(textSliderView);
        sliderLayout.addSlider(textSliderView2);
        sliderLayout.addSlider(textSliderView3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.delete:
                tipContainer.setVisibility(View.GONE);
                break;
            case R.id.photo_title_show:
                showProgressDialog(getString(R.string.loading));
                // Clears the map before the new list loads, so markers from the other tab
                // disappear at once; the text colors and the underline mark the selected tab.
                map.clear();
                photoTitleView.setTextColor(Color.parseColor("#FFFFFF"));
                photoLineView.setVisibility(View.VISIBLE);
                friendTitleView.setTextColor(Color.parseColor("#666666"));
                friendLineView.setVisibility(View.GONE);
                loadPhotoWorks();
                break;
            case R.id.friend_title_show:
                showProgressDialog(getString(R.string.loading));
                map.clear();
                photoTitleView.setTextColor(Color.parseColor("#666666"));
                photoLineView.setVisibility(View.GONE);
                friendTitleView.setTextColor(Color.parseColor("#FFFFFF"));
                friendLineView.setVisibility(View.VISIBLE);
                loadNearUsers();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces all map content with a single location icon at the given fix, or at a fixed default
     * coordinate when the fix is null, then animates the camera there at zoom 17 with a 30 degree
     * tilt.
     */
    private void showLocationMarker(Location lastLocation) {
        if(map != null) {
            map.clear();
            markerOptions = new MarkerOptions();
            double lng = 114.515;
            double lat = 38.042;
            if(lastLocation != null) {
                lng = lastLocation.getLongitude();
                lat = lastLocation.getLatitude();
            }
            markerOptions.position(new LatLng(lat, lng));
            markerOptions.draggable(false);
            markerOptions.visible(true);
            // Anchoring at 0.5, 0.5 centers the icon on the point instead of hanging it above.
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.icon(BitmapDescriptorFactory
                    .fromResource(android.R.drawable.ic_menu_mylocation));
            map.addMarker(markerOptions);
            cameraPosition = new CameraPosition.Builder().target(
                    new LatLng(lat, lng)).zoom(17).bearing(0).tilt(30).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Also called again from onRequestPermissionsResult after a grant, which sets the listeners
     * again and requests a location subscription now that the permission check passes.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMarkerClickListener(this);
        map.setOnMapLongClickListener(this);
        map.setOnMyLocationButtonClickListener(this);
        map.setOnCameraChangeListener(this);
        // When fine location is not granted, this shows the permission rationale with request code
        // 1 instead of enabling the location layer.
        enableMyLocation();
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        locationManager.getAllProviders();
        // An empty Criteria with enabledOnly false lets getBestProvider pick from all providers,
        // including disabled ones.
        String provider = locationManager.getBestProvider(new Criteria(), false);
        // Either fine or coarse permission is enough to subscribe here.
        if (ActivityCompat.checkSelfPermission(NearMapGoogle.this, Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(NearMapGoogle.this, Manifest.permission.ACCESS_COARSE_LOCATION)== PackageManager.PERMISSION_GRANTED) {
            locationManager.getLastKnownLocation(provider);
            // Updates arrive in onLocationChanged with a 0 ms minimum interval and a 1 m minimum
            // distance until onDestroy removes this listener.
            locationManager.requestLocationUpdates(provider, 0, 1, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        ToastUtils.showToast(this, "madan...");
        // Only the first non-null fix is used: it draws the marker, stores the coordinates as
        // strings and loads photo works.
        if(lastLocation == null && location != null) {
            showLocationMarker(location);
            lastLocation = location;
            latitudeText = lastLocation.getLatitude() + "";
            longitudeText = lastLocation.getLongitude() + "";
            loadPhotoWorks();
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
     * 启用我的位置
     */
    private void enableMyLocation() {
        // 检查ACCESS_FINE_LOCATION权限是否已被允许
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 如果无该权限，则提示用户对应用授权（申请权限）。
            // 申请权限结果将在回调函数OnRequestPermissionsResultCallback中触发
            PermissionHelper.showPermissionRationale(
                    NearMapGoogle.this, 1,
                    android.Manifest.permission.ACCESS_FINE_LOCATION, true);
        } else {
            // 权限已被允许，则显示我的位置
            if (this.map != null) {
                this.map.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // 创建标记
        if (lastLocation != null) {
            // Each press adds another titled marker at the first fix, on top of the one
            // showLocationMarker drew.
            this.map.addMarker(new MarkerOptions().position(
                    new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())).title("Marker"));
        }
        // 返回 false 时，将会看到定位按钮点击后的蓝点和视角变换的动画；
        // 返回 true 时，将看不到定位按钮点击后的蓝点和视角变换的动画。
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the code enableMyLocation passes to
        // PermissionHelper.showPermissionRationale.
        if (requestCode == 1) {
            if (PermissionHelper.isPermissionGranted(permissions, grantResults,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                enableMyLocation();
                if (map != null) {
                    // Re-running onMapReady subscribes to location updates, which was skipped
                    // earlier while the permission was missing.
                    onMapReady(map);
                }
            } else {
                // 显示错误对话框，提示用户允许应用使用地理位置权限
                showPermissionDialog = true;
            }
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Shows the denied dialog deferred from onRequestPermissionsResult, then clears the flag
        // so it appears once per denial.
        if (showPermissionDialog) {
            showPermissionDialog();
            showPermissionDialog = false;
        }
    }

    private void showPermissionDialog() {
        PermissionHelper.DeniedDialogFragment dialogFragment =
                PermissionHelper.DeniedDialogFragment.newInstance(true);
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * A long press chooses a new point and reloads whichever list is active, judged by whether the
     * friend underline is hidden.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        latitudeText = "" + latLng.latitude;
        longitudeText = "" + latLng.longitude;
        if(friendLineView.getVisibility() == View.GONE) {
            loadPhotoWorks();
        } else {
            loadNearUsers();
        }
    }

    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }

    /**
     * Queues a POST whose response and error listeners are bound to this activity; the result
     * arrives asynchronously through those listeners.
     */
    final void loadPhotoWorks() {
        NearUsersRequest searchRequest = new NearUsersRequest(this, Request.Method.POST,
                "https://api.travelapp.example/app/user!searchAroundPhotoWrok.action", new NearUsersResponseListener(this), new NearUsersErrorListener(this));
        BaseApplication.getInstance().getRequestQueue().add(searchRequest);
    }

    final void showPhotoMarkers() {
        // A null or empty list changes nothing: the existing markers, listMode and loading
        // indicator stay as they are.
        if(photoWorks != null && photoWorks.size() > 0) {
            map.clear();
            for(PhotoWorksModel model : photoWorks) {
                addPhotoMarker(model);
            }
            // Set after drawing, so onMarkerClick searches the list whose markers are on screen.
            listMode = 1;
            loadingView.setVisibility(View.GONE);
        }
    }

    final void loadNearUsers() {
        NearFriendsRequest searchRequest = new NearFriendsRequest(this, Request.Method.POST, "https://api.travelapp.example/app/user!searchAroundUsers.action",
                new NearFriendsResponseListener(this), new NearFriendsErrorListener(this));
        BaseApplication.getInstance().getRequestQueue().add(searchRequest);
    }

    /**
     * Works like showPhotoMarkers for nearUsers, and switches listMode to 2.
     */
    final void showUserMarkers() {
        if(nearUsers != null && nearUsers.size() > 0) {
            map.clear();
            for(NearModel model : nearUsers) {
                addUserMarker(model);
            }
            listMode = 2;
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Markers appear asynchronously: a model with a non-empty image URL queues an image request
     * whose PhotoWorksMarkerListener receives that model and the bitmap, and models without such a
     * URL get no request.
     */
    private void addPhotoMarker(PhotoWorksModel model) {
        if(!StringUtils.isEmpty(model.getImageUrl())) {
            // Appends a query suffix naming 120 by 105 to the photo URL; a maximum width and
            // height of 0 tell Volley not to scale the decoded bitmap, and RGB_565 stores 2 bytes
            // per pixel.
            ImageRequest imageRequest = new ImageRequest(model.getPhotoUrl() + "?imageView2/0/w/120/h/105", new PhotoWorksMarkerListener(this, model), 0, 0,
                    Bitmap.Config.RGB_565, new NearPhotoIgnoreErrorListener(this));
            BaseApplication.getInstance().getRequestQueue().add(imageRequest);
        }
    }

    private void addUserMarker(NearModel model) {
        // Expects getUser() to be non-null; the avatar request uses a 120 by 120 suffix and
        // NearUserMarkerListener gets the model.
        if(!StringUtils.isEmpty(model.getUser().getHeadImageUrl())) {
            ImageRequest imageRequest = new ImageRequest(model.getUser().getHeadImageUrl() + "?imageView2/0/w/120/h/120", new NearUserMarkerListener(this, model), 0, 0,
                    Bitmap.Config.RGB_565, new NearMapIgnoreErrorListener(this));
            BaseApplication.getInstance().getRequestQueue().add(imageRequest);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Compares the marker title with a key string from each model, the status in photo mode or
        // the user id in user mode, and opens the first match; for example, a user with id 42
        // matches a marker titled "42".
        try {
            if(listMode == 1) {
                if(photoWorks != null && photoWorks.size() > 0) {
                    PhotoWorksModel pwModel = null;
                    for(PhotoWorksModel model : photoWorks) {
                        if((model.getStatus() + "").equals(marker.getTitle())) {
                            pwModel = model;
                            break;
                        }
                    }
                    if(pwModel != null) {
                        showPhotoWorkDetailFragment(pwModel);
                    }
                }
            } else {
                if(nearUsers != null && nearUsers.size() > 0) {
                    NearModel nearModel = null;
                    for(NearModel model : nearUsers) {
                        if(model.getUser() != null && (model.getUser().getUserId() + "").equals(marker.getTitle())) {
                            nearModel = model;
                            break;
                        }
                    }
                    if(nearModel != null && nearModel.getUser() != null) {
                        showUserProfileFragment(nearModel.getUser().getUserId() + "");
                    }
                }
            }
        } catch (Exception e) {
        }
        // Any exception above is swallowed, and returning true consumes the click, so the map's
        // default marker camera move and info window do not run.
        return true;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The first change only records the center; later changes do anything only while
        // cameraChangeEnabled is true.
        if(StringUtils.isEmpty(centerLatitude)
                || StringUtils.isEmpty(centerLongitude)) {
            centerLatitude = "" + cameraPosition.target.latitude;
            centerLongitude = "" + cameraPosition.target.longitude;
        } else {
            if(cameraChangeEnabled) {
                pendingRefresh = true;
                // reload only after the camera moved more than 300 m from the last center
                float distance = AMapUtils.calculateLineDistance(new com.amap.api.maps.model.LatLng(Double.parseDouble(centerLatitude), Double.parseDouble(centerLongitude)), new com.amap.api.maps.model.LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude));
                if(distance > 300) {
                    centerLatitude = "" + cameraPosition.target.latitude;
                    centerLongitude = "" + cameraPosition.target.longitude;
                    latitudeText = centerLatitude;
                    longitudeText = centerLongitude;
                    if(cameraIdleTimer != null) {
                        cameraIdleTimer.cancel();
                    }
                    loadingView.setVisibility(View.VISIBLE);
                    // Cancelling and replacing the timer means only the last move of a burst
                    // fires, 2000 ms after that move; onTick does nothing, so the 1000 ms interval
                    // has no visible effect.
                    cameraIdleTimer = new CameraIdleTimer(2000, 1000);
                    cameraIdleTimer.start();
                }
            }
        }
    }

    /**
     * Debounce timer for camera moves: when it runs out and pendingRefresh is set, it posts
     * message 200 to uiHandler on the thread that created the handler.
     */
    class CameraIdleTimer extends CountDownTimer {

        public CameraIdleTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if(pendingRefresh) {
                Message msg = new Message();
                msg.what = 200;
                uiHandler.sendMessage(msg);
            }
        }
    }
}
