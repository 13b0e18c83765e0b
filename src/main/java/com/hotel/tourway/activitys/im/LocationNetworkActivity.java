/*
 * Lets the user pick or view a location on an AMap map for a chat message. Without a location
 * extra, it starts a one-shot fix. The first good fix, and every finished camera move after it,
 * sets lastLatLon and starts a reverse geocode. Each geocode result builds the LocationMessage
 * that confirm hands to ChatManager's callback. With the extra, the map centres on the given point
 * and confirm is hidden. A 12-second check on handler2 gives up if no fix arrives, and deactivate
 * tears the client down.
 */
package com.hotel.tourway.activitys.im;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.chat.ChatManager;
import com.hotel.tourway.utils.CoordinateConverter2;
import com.hotel.tourway.utils.ToastUtils;

import io.rong.message.LocationMessage;

public class LocationNetworkActivity extends BaseFragmentActivity implements
        View.OnClickListener, AMapLocationListener,
        AMap.OnCameraChangeListener, LocationSource,
        GeocodeSearch.OnGeocodeSearchListener, Runnable {

    LocationMessage locationMessage;
    private AMap aMap;
    private MapView mapView;
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption clientOption;
    private AMapLocation lastLocation;
    /**
     * This is the point most recently sent for geocoding. onRegeocodeSearched reads its
     * coordinates instead of the query's, so it must be set before each reverseGeocode call.
     */
    private LatLonPoint lastLatLon;
    private GeocodeSearch geocodeSearch;
    private Button confirmButton;
    /**
     * Carries the 12-second timeout check, which is this activity's run; onDestroy removes it so
     * it cannot fire after destruction.
     */
    private Handler handler2 = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_location_map);
        // checkNetworkAvailable finds confirmButton and mapView, and showLoginPrompt then attaches
        // listeners to them. mapView.onCreate receives the saved state before initMap asks for the
        // map.
        checkNetworkAvailable();
        showLoginPrompt();
        mapView.onCreate(savedInstanceState);
        showProgressDialog(getString(R.string.loading));
        initMap();

        if (getIntent().hasExtra("location")) {
            locationMessage = getIntent().getParcelableExtra("location");
        }

        if (locationMessage == null) {
            activate(new AmapLocationListener(this));
        } else {
            confirmButton.setVisibility(View.GONE);
            // View mode: confirm is hidden, but the camera animation still ends in
            // onCameraChangeFinish, which geocodes the centre and rebuilds locationMessage.
            LatLonPoint position = new LatLonPoint(locationMessage.getLat(), locationMessage.getLng());
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    CoordinateConverter2.toLatLng(position), 18));
            hideProgressDialog();
        }

    }


    private void checkNetworkAvailable() {
        confirmButton = (Button) findViewById(R.id.confirm);
        mapView = (MapView) findViewById(R.id.map);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.location));
    }

    private void showLoginPrompt() {
        confirmButton.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void initMap() {
        // The null check makes setup run only once. The geocoder is created here, so
        // reverseGeocode depends on initMap having run.
        if (aMap == null) {
            // 获取地图对象
            aMap = mapView.getMap();
            configureMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
        }
    }

    /**
     * Registering this activity as the LocationSource lets the map itself call activate and
     * deactivate, in addition to the explicit calls in onCreate and onPause.
     */
    private void configureMap() {
        // 移动地图监听
        aMap.setOnCameraChangeListener(this);
        // 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // With a built message, the callback gets onSuccess, is then cleared so it fires
                // only once, and the screen closes. Without one, onFailure gets the location error
                // and the screen stays open. Either way, ChatManager must already hold a callback.
                if (locationMessage != null) {

                    ChatManager.getInstance().getLocationCallback()
                            .onSuccess(locationMessage);
                    ChatManager.getInstance().setLocationCallback(null);
                    finish();
                } else {
                    ChatManager.getInstance().getLocationCallback()
                            .onFailure(getString(R.string.location_error));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Locating stops while the screen is paused; onResume does not restart it itself.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        handler2.removeCallbacks(this);
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null locationListener means deactivate has already run, so late fixes are ignored;
        // only error code 0 counts as a good fix.
        if (locationListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                // Setting lastLocation is what tells run that a fix arrived before the timeout.
                lastLocation = amapLocation;

                locationListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                Double geoLat = amapLocation.getLatitude();
                Double geoLng = amapLocation.getLongitude();

                lastLatLon = new LatLonPoint(geoLat, geoLng);
                LatLonPoint position = new LatLonPoint(geoLat, geoLng);

                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        CoordinateConverter2.toLatLng(position), 18));
                reverseGeocode(lastLatLon);

                // One good fix is enough: the client is stopped and destroyed right after the
                // first one.
                deactivate();
                hideProgressDialog();
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // Only a call made while no client exists builds and starts one and posts a new timeout;
        // otherwise the call just swaps in the new listener.
        if (locationClient == null) {

            //初始化定位
            locationClient = new AMapLocationClient(this);
            //初始化AMapLocationClientOption对象
            clientOption = new AMapLocationClientOption();
            // 设置定位回调监听
            locationClient.setLocationListener(this);

            //设置为高精度定位模式
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);


            //设置定位参数
            locationClient.setLocationOption(clientOption);
            // 启动定位
            locationClient.startLocation();
            handler2.postDelayed(this, 12000);// 12秒后检查定位是否超时
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Nulling the field lets a later activate call build a fresh client.
        locationClient = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {


    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

        // Every finished pan or zoom, including the programmatic camera animations, geocodes the
        // new centre again, so the message follows what the map shows.
        if (cameraPosition != null) {
            Double geoLat = cameraPosition.target.latitude;
            Double geoLng = cameraPosition.target.longitude;
            lastLatLon = new LatLonPoint(geoLat, geoLng);
            reverseGeocode(new LatLonPoint(geoLat, geoLng));
        }
    }

    /**
     * Results arrive asynchronously in onRegeocodeSearched, and each accepted result overwrites
     * locationMessage.
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

        // A message is built only when rCode is 0 and a formatted address exists; any other result
        // leaves locationMessage and the dialog unchanged.
        if (rCode == 0) {
            if (regeocodeResult != null
                    && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress()
                    .getFormatAddress() != null) {
                String address =   regeocodeResult.getRegeocodeAddress().getCity() +regeocodeResult.getRegeocodeAddress()
                        .getFormatAddress() + "附近";
                Double geoLat = lastLatLon.getLatitude();
                Double geoLng = lastLatLon.getLongitude();

                // Longitude comes before latitude here, so latitude 31.2 and longitude 121.5 give
                // location=121.5,31.2 and the same marker, at zoom 10 and a size of 240*240.
                String urlstr = "http://restapi.amap.com/v3/staticmap?location="
                        + geoLng + "," + geoLat
                        + "&zoom=10&size=240*240&markers=mid,,:"
                        + geoLng + "," + geoLat
                        + "&key=YOUR_AMAP_KEY";
                Uri uri = Uri.parse(urlstr);

                locationMessage = LocationMessage.obtain(geoLat, geoLng,
                        address, uri);
                hideProgressDialog();
            }
        }
    }

    @Override
    public void run() {
        // Runs 12 seconds after activate. If no good fix has set lastLocation, it hides the
        // dialog, shows the timeout toast and stops locating; if a fix came earlier, it does
        // nothing.
        if (lastLocation == null) {
            hideProgressDialog();
            ToastUtils.showToast(this, getString(R.string.location_timeout));

            deactivate();
        }
    }


}
