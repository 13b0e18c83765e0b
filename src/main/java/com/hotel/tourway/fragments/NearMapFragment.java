/*
 * Map screen that shows nearby photo works or nearby users as grouped image markers, with two
 * title tabs to switch between them. The first search for the active tab is triggered by the first
 * successful location fix. Later searches run when the camera settles more than 300 m from the
 * last target, through CameraIdleTimer and MapRefreshCallback. The Volley listener classes fill
 * photoWorks or nearUsers and call showPhotoMarkers or showFriendMarkers, which group items within
 * 20 m and load one image per group. Each image callback adds its marker only if its group is
 * still in pendingGroups, so images from a cleared or replaced search are dropped.
 */
package com.hotel.tourway.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.loadstyle.AVLoadingIndicatorView;
import com.hotel.tourway.models.NearModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.social.SocialRequests;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.views.MapTextSliderView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 附近的人 和 朋友圈的地图
 */
public class NearMapFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMapLongClickListener, AMap.OnMarkerClickListener, LocationSource, Runnable {
    private AMap aMap;
    private MapView mapView;
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Filled by FriendSearchListener and emptied by showFriendMarkers as it groups the items.
     */
    List<NearModel> nearUsers;
    /**
     * Filled by PhotoSearchListener and emptied by showPhotoMarkers as it groups the items.
     */
    List<PhotoWorksModel> photoWorks;
    private LatLonPoint lastLatLonPoint;
    private AMapLocation lastLocation;
    /**
     * Runs both the 12 s location timeout posted in setupMap (this fragment as a Runnable) and the
     * refresh messages from CameraIdleTimer, which MapRefreshCallback handles.
     */
    private Handler handler4 = new Handler(new MapRefreshCallback(this));
    /**
     * 1 while photo markers are shown and 2 for friend markers; onMarkerClick reads it to decide
     * which element type the marker's list holds.
     */
    private int displayMode = 1;
    private TextView photoTitleView, friendTitleView;
    private View photoLine;
    View friendLine;
    private LatLngBounds bounds;
    /**
     * Markers currently on the map; clearMarkers removes them from the map and empties this list.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Groups of the current result whose marker image is still loading.
     */
    private Set<Object> pendingGroups = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    /**
     * Coordinates sent by both search requests. They are set from each successful location fix and
     * from each camera move of more than 300 m.
     */
    String latitudeText, longitudeText;
    /**
     * Reference camera target for the 300 m move check; the first camera change only records it.
     */
    private String targetLatitudeText, targetLongitudeText;
    /**
     * Set by the search listeners once a response has been handled; camera moves before that
     * trigger no search.
     */
    boolean mapLoaded;
    /**
     * Set in onCameraChangeFinish after data has loaded; CameraIdleTimer sends its refresh message
     * only when this is true.
     */
    private boolean cameraMoved;
    /**
     * The pending debounce timer. Each qualifying camera move cancels it and replaces it with a
     * new one.
     */
    private CameraIdleTimer idleTimer;
    private SliderLayout slider;
    private View tipContainer;
    AVLoadingIndicatorView loadingIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.near_and_friend_map, container, false);
        bindViews(view);
        // mapView.onCreate runs before initMap obtains the AMap from it.
        mapView.onCreate(savedInstanceState);
        bindClickListeners(view);
        initMap();
        return view;
    }

    private void bindViews(View view) {
        mapView = (MapView) view.findViewById(R.id.map);
        loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.progress_loading_show);
        photoTitleView = (TextView) view.findViewById(R.id.photo_title_show);
        friendTitleView = (TextView) view.findViewById(R.id.friend_title_show);
        photoLine = view.findViewById(R.id.photo_line);
        friendLine = view.findViewById(R.id.friend_line);
        tipContainer = view.findViewById(R.id.tip_container);

        // The photo tab starts selected. The rest of the class checks friendLine's visibility to
        // know which tab is active.
        friendLine.setVisibility(View.GONE);
        slider = (SliderLayout) view.findViewById(R.id.slider);
        // The tip slider is shown only on the first run: the show_map_tip flag is stored right
        // away, so later creations hide the container.
        if (StringUtils.isEmpty(AppStorage.getValue("show_map_tip", ""))) {
            AppStorage.saveValue("show_map_tip", "1");
            slider.setPresetTransformer(SliderLayout.Transformer.Default);
            slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            slider.setCustomAnimation(new DescriptionAnimation());
            slider.setDuration(5000);
            slider.setEnabled(true);
            slider.setCustomIndicator((PagerIndicator) view.findViewById(R.id.custom_indicator));
            tipContainer.setVisibility(View.VISIBLE);
        } else {
            tipContainer.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners(View view) {
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        view.findViewById(R.id.delete).setOnClickListener(this);
        photoTitleView.setOnClickListener(this);
        friendTitleView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // This progress display stays up until a search response, a search error or the 12 s
        // timeout in run() hides it.
        showProgress(getString(R.string.loading));
        addTipSlides();
    }

    private void addTipSlides() {
        MapTextSliderView slider1 = new MapTextSliderView(activity);
        slider1.setText3(getString(R.string.map_tip_1)).image(R.mipmap.map_tip_1).setScaleType(BaseSliderView.ScaleType.CenterCrop);

        MapTextSliderView slider2 = new MapTextSliderView(activity);
        slider2.setText3(getString(R.string.map_tip_2)).image(R.mipmap.map_tip_2).setScaleType(BaseSliderView.ScaleType.CenterCrop);

        MapTextSliderView slider3 = new MapTextSliderView(activity);
        slider3.setText3(getString(R.string.map_tip_3)).image(R.mipmap.map_tip_3).setScaleType(BaseSliderView.ScaleType.CenterCrop);

        slider.addSlider(slider1);
        slider.addSlider(slider2);
        slider.addSlider(slider3);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                tipContainer.setVisibility(View.GONE);
                break;
            case R.id.photo_title_show:
                // Old markers and pending image loads are cleared before the tab switch, so late
                // images from the previous tab are not drawn.
                clearMarkers();
                showProgress(getString(R.string.loading));
                photoTitleView.setTextColor(Color.parseColor("#FFFFFF"));
                photoLine.setVisibility(View.VISIBLE);
                friendTitleView.setTextColor(Color.parseColor("#666666"));
                friendLine.setVisibility(View.GONE);
                requestNearPhotos();
                break;
            case R.id.friend_title_show:
                clearMarkers();
                showProgress(getString(R.string.loading));
                photoTitleView.setTextColor(Color.parseColor("#666666"));
                photoLine.setVisibility(View.GONE);
                friendTitleView.setTextColor(Color.parseColor("#FFFFFF"));
                friendLine.setVisibility(View.VISIBLE);
                requestNearFriends();
                break;
        }
    }

    /**
     * 清空marker图标.
     */
    private void clearMarkers() {
        // Clearing pendingGroups makes addPhotoMarker and addFriendMarker ignore any image
        // callback still in flight.
        pendingGroups.clear();
        if (markers != null && markers.size() > 0) {
            int len = markers.size();
            for (int i = 0; i < len; i++) {
                markers.get(i).remove();
            }
            markers.clear();
        }
    }
    /**
     * 默认地图放大级别
     */
    private void initMap() {
        // Zoom level 18 and the listeners are set only the first time the map is obtained.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18f));
        }
    }

    private void setupMap() {
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.my_location));
        locationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(locationStyle);

        // Registering this fragment as the LocationSource with my-location enabled makes the map
        // call activate, which starts the location client.
        aMap.setLocationSource(this);
        aMap.setOnMapLongClickListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // If no fix arrives within 12 seconds, run() hides the progress display and stops
        // locating.
        handler4.postDelayed(this, 1000 * 12);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The marker's object is the group list attached in addPhotoMarker or addFriendMarker, and
        // displayMode picks its element type. A single item opens its detail or profile screen;
        // several items open a list. Normally this returns false, so the map still applies its
        // default click handling. Any exception sets response to false, which makes it return
        // true.
        boolean response = true;
        try {
            if (displayMode == 1) {
                @SuppressWarnings("unchecked")
                List<PhotoWorksModel> models = (List<PhotoWorksModel>) marker.getObject();
                if (models.size() == 1) {
                    PhotoWorksModel model = models.get(0);
                    activity.showPhotoWorkDetailFragment(model);
                } else {
                    activity.showNearPhotoWorksFragment(models);
                }
            } else {
                @SuppressWarnings("unchecked")
                List<NearModel> models = (List<NearModel>) marker.getObject();
                if (models.size() == 1) {
                    UserModel model = models.get(0).getUser();
                    activity.showUserProfileFragment(model.getUserId() + "");
                } else {
                    List<UserModel> users = new ArrayList<>();
                    for (NearModel model : models) {
                        users.add(model.getUser());
                    }
                    activity.showNearFriendsFragment(users);
                }
            }
        } catch (Exception e) {
            response = false;
        }
        return !response;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Location stops while the fragment is paused. deactivate destroys the client and sets it
        // to null, so a later activate builds a new one.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only successful fixes are used, and only while a listener is set, that is, between
        // activate and deactivate.
        if (locationListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                locationListener.onLocationChanged(aMapLocation);
                Double lat = aMapLocation.getLatitude();
                Double lng = aMapLocation.getLongitude();
                lastLatLonPoint = new LatLonPoint(lat, lng);
                lastLocation = aMapLocation;
                // Kept as text because both search requests send these strings.
                latitudeText = lat + "";
                longitudeText = lng + "";
                AppStorage.saveValue("home_lat", lat);
                AppStorage.saveValue("home_lng", lng);
                AppStorage.saveValue("home_address", aMapLocation.getAddress());
                AppStorage.saveValue("home_country", aMapLocation.getCountry());
                AppStorage.saveValue("home_province", aMapLocation.getProvince());
                AppStorage.saveValue("home_city", aMapLocation.getCity());
                AppStorage.saveValue("home_address", aMapLocation.getAddress());
                // The first fix triggers a search for the active tab, and then location is
                // stopped, so each activate yields a single fix rather than continuous tracking.
                if (friendLine.getVisibility() == View.GONE) {
                    requestNearPhotos();
                } else {
                    requestNearFriends();
                }
                deactivate();
                SocialRequests.saveGps(activity);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The first camera change only records the reference target. After data has loaded, a move
        // of more than 300 m from the reference updates both the reference and the search
        // coordinates, then starts a new 2 s timer; a move within 2 s cancels the earlier timer.
        // Example: panning 500 m and then another 400 m within a second starts two timers, the
        // first is cancelled, and one search runs at the final position.
        if (StringUtils.isEmpty(targetLatitudeText) || StringUtils.isEmpty(targetLongitudeText)){
            targetLatitudeText = cameraPosition.target.latitude + "";
            targetLongitudeText = cameraPosition.target.longitude + "";
        } else {
            if (mapLoaded) {
                cameraMoved = true;
                double distance = AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(targetLatitudeText), Double.parseDouble(targetLongitudeText)), new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude));
                if (distance > 300) {
                    targetLatitudeText = cameraPosition.target.latitude + "";
                    targetLongitudeText = cameraPosition.target.longitude + "";
                    latitudeText = targetLatitudeText;
                    longitudeText = targetLongitudeText;
                    if (idleTimer != null) {
                        idleTimer.cancel();
                    }
                    // The small loading indicator stays visible until a search listener hides it.
                    loadingIndicator.setVisibility(View.VISIBLE);
                    idleTimer = new CameraIdleTimer(2000, 1000);
                    idleTimer.start();
                }
            }
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
    }

    /**
     * 定位接口
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        // A client is created only when none exists. Because deactivate sets it to null, each
        // activate after a deactivate starts a new high-accuracy location run.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 查询附近图片作品.
     */
    final void requestNearPhotos() {
        StringRequest request = new PhotoSearchRequest(NearMapFragment.this,  Request.Method.POST, "https://api.mapapp.example/app/user!searchAroundPhotoWrok.action", new PhotoSearchListener(this), new PhotoSearchErrorListener(this));
        // 60 s timeout with one retry; the coordinates are read when Volley builds the request
        // body.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }
    /**
     * 附近图片按位置分组.
     */
    final void showPhotoMarkers() {
        displayMode = 1;
        // Items are taken from the front of photoWorks in list order, and each is compared with
        // the current anchor, not with the previous item. An item more than 20 m from the anchor
        // becomes the new anchor, and its status becomes the map key; an item within 20 m joins
        // the current key. Anchors with the same status therefore share one list. Example: A, then
        // B 10 m from A, then C 50 m from A gives {A, B} under A's status and {C} under C's.
        if (photoWorks != null && photoWorks.size() > 0) {
            Map<Integer, List<PhotoWorksModel>> modelMap = new HashMap<>();
            int len = photoWorks.size();
            int k = 0;
            LatLng lastLatLng = null;
            while (len > 0) {
                PhotoWorksModel item = photoWorks.get(0);
                if (lastLatLng == null) {
                    lastLatLng = new LatLng(item.getLatitude(), item.getLongitude());
                    k = item.getStatus();
                } else {
                    LatLng markerPosition = new LatLng(item.getLatitude(), item.getLongitude());
                    float distance = AMapUtils.calculateLineDistance(lastLatLng, markerPosition);
                    if (distance > 20) {
                        lastLatLng = new LatLng(item.getLatitude(), item.getLongitude());
                        k = item.getStatus();
                    }
                }

                List<PhotoWorksModel> myModels = modelMap.get(k);
                if (myModels == null) {
                    myModels = new ArrayList<>();
                }
                myModels.add(item);
                modelMap.put(k, myModels);
                // Each item is removed as it is grouped, so photoWorks is empty afterwards.
                photoWorks.remove(0);
                len--;
            }
            addPhotoMarkers(modelMap);
        }
    }
    /**
     * 查找附近朋友
     */
    final void requestNearFriends() {
        StringRequest request = new FriendSearchRequest(NearMapFragment.this, Request.Method.POST, "https://api.mapapp.example/app/user!searchAroundUsers.action", new FriendSearchListener(this), new FriendSearchErrorListener(this));
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }
    /**
     * 附近朋友按位置分组
     */
    final void showFriendMarkers() {
        // Same grouping as showPhotoMarkers, but the key is the anchor user's id.
        displayMode = 2;
        if (nearUsers != null && nearUsers.size() > 0) {
            Map<Integer, List<NearModel>> modelMap = new HashMap<>();
            int len = nearUsers.size();
            int k = 0;
            LatLng lastLatLng = null;
            while (len > 0) {
                NearModel item = nearUsers.get(0);
                if (lastLatLng == null) {
                    lastLatLng = new LatLng(item.getLocation().getLatitude().doubleValue(), item.getLocation().getLongitude().doubleValue());
                    k = item.getUser().getUserId();
                } else {
                    LatLng markerPosition = new LatLng(item.getLocation().getLatitude().doubleValue(), item.getLocation().getLongitude().doubleValue());
                    float distance = AMapUtils.calculateLineDistance(lastLatLng, markerPosition);
                    if (distance > 20) {
                        lastLatLng = new LatLng(item.getLocation().getLatitude().doubleValue(), item.getLocation().getLongitude().doubleValue());
                        k = item.getUser().getUserId();
                    }
                }

                List<NearModel> myModels = modelMap.get(k);
                if (myModels == null) {
                    myModels = new ArrayList<>();
                }
                myModels.add(item);
                modelMap.put(k, myModels);
                // Each user is removed as it is grouped, so nearUsers is empty afterwards.
                nearUsers.remove(0);
                len--;
            }
            addFriendMarkers(modelMap);
        }
    }

    /**
     * 图片获取添加
     */
    private void addPhotoMarkers(Map<Integer, List<PhotoWorksModel>> modelMap) {
        // clearMarkers also empties pendingGroups, so only the groups registered below can produce
        // markers.
        clearMarkers();
        if (modelMap != null) {
            Set<Integer> keys = modelMap.keySet();
            for (Integer status : keys) {
                List<PhotoWorksModel> models = modelMap.get(status);
                if (models != null && models.size() > 0) {
                    PhotoWorksModel model = models.get(0);
                    // The list is registered by identity, and the image callback must remove it
                    // before it can add a marker. The group's first item supplies the marker's
                    // image and position.
                    pendingGroups.add(models);
                    // The query suffix asks for a 120x105 thumbnail, matching the ImageSize passed
                    // to the loader.
                    ImageLoader.getInstance().loadImage(model.getContent() + "?imageView2/0/w/120/h/105", new ImageSize(120, 105), new PhotoMarkerImageListener(this,models,model));
                }
            }
        }
    }

    void addPhotoMarker(List<PhotoWorksModel> models, PhotoWorksModel model, Bitmap bitmap) {
        // Image loads can finish after the fragment is detached or after a newer result; they are
        // dropped then.
        if (getActivity() != null && isAdded() && pendingGroups.remove(models)) {
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(model.getLatitude(), model.getLongitude()));
            options.draggable(true);
            // The marker icon is drawn from an inflated layout through fromView.
            View view = LayoutInflater.from(activity).inflate(R.layout.map_marker_photo_icon, null);
            ImageView markerIcon = (ImageView) view.findViewById(R.id.marker_show);
            if (bitmap != null) {
                markerIcon.setImageBitmap(bitmap);
            }
            // The count badge appears only for groups of more than one; above 99 it reads 99+, so
            // a group of 150 shows 99+.
            if (models.size() > 1) {
                TextView countText = (TextView) view.findViewById(R.id.image_count_show);
                countText.setVisibility(View.VISIBLE);
                countText.setText(models.size() > 99 ? "99+" : models.size() + "");
            }
            options.icon(BitmapDescriptorFactory.fromView(view));
            Marker marker = aMap.addMarker(options);
            // The group list is attached to the marker so onMarkerClick can read it back.
            marker.setObject(models);
            markers.add(marker);
            // The bounds over all markers added so far are rebuilt when the group's last item has
            // the same status as its first.
            if (models.get(models.size() - 1).getStatus() == model.getStatus()) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (Marker aMarker : markers) {
                    builder.include(aMarker.getPosition());
                }
                bounds = builder.build();
            }
        }
    }

    /**
     * 添加图片头图
     */
    private void addFriendMarkers(Map<Integer, List<NearModel>> modelMap) {
        clearMarkers();
        if (modelMap != null) {
            Set<Integer> keys = modelMap.keySet();
            for (Integer uid : keys) {
                List<NearModel> models = modelMap.get(uid);
                if (models != null && models.size() > 0) {
                    NearModel model = models.get(0);
                    // Registered by identity; addFriendMarker adds a marker only if it can still
                    // remove this list.
                    pendingGroups.add(models);
                    // The avatar URL (headImageUrl) is used as the image; a 120x120 size is asked in
                    // both the query and ImageSize.
                    ImageLoader.getInstance().loadImage(model.getUser().getHeadImageUrl() + "?imageView2/0/w/120/h/120", new ImageSize(120, 120), new NearMarkerImageListener(this,models,model));
                }
            }
        }
    }

    void addFriendMarker(List<NearModel> models, NearModel model, Bitmap bitmap) {
        // Same guard as addPhotoMarker: the image is dropped when the fragment is detached or when
        // a newer search or a tab switch has cleared the group.
        if (getActivity() != null && isAdded() && pendingGroups.remove(models)) {
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(model.getLocation().getLatitude().doubleValue(), model.getLocation().getLongitude().doubleValue()));
            options.draggable(true);
            View view = LayoutInflater.from(activity).inflate(R.layout.map_marker_icon, null);
            ImageView markerIcon = (ImageView) view.findViewById(R.id.marker_show);
            if (bitmap != null) {
                markerIcon.setImageBitmap(bitmap);
            }
            if (models.size() > 1) {
                TextView countText = (TextView) view.findViewById(R.id.image_count_show);
                countText.setVisibility(View.VISIBLE);
                countText.setText(models.size() > 99 ? "99+" : models.size() + "");
            }
            options.icon(BitmapDescriptorFactory.fromView(view));
            Marker marker = aMap.addMarker(options);
            marker.setObject(models);
            markers.add(marker);
            // The bounds are rebuilt when the group's last item and first item have the same user
            // id.
            if (models.get(models.size() - 1).getUser().getUserId() == model.getUser().getUserId()) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (Marker aMarker : markers) {
                    builder.include(aMarker.getPosition());
                }
                bounds = builder.build();
            }
        }
    }

    @Override
    public void run() {
        // Runs 12 s after setupMap. If no fix has arrived by then, it hides the progress display
        // and tears down the location client; after a fix it does nothing.
        if (lastLocation == null && getActivity() != null && isAdded()) {
            hideProgress();
            deactivate();
        }
    }

    /**
     * A 2 s one-shot countdown whose ticks are ignored. onFinish asks handler4 to refresh the
     * active tab's search if the camera has moved since the data loaded.
     */
    class CameraIdleTimer extends CountDownTimer {
        public CameraIdleTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (cameraMoved) {
                Message msg = new Message();
                msg.what = 200;
                handler4.sendMessage(msg);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
