/*
 * Shows a map where the user picks a place, lists points of interest near it, and hands the chosen
 * address and coordinates to the newest SendOpusFragment when confirm is tapped. The map, the
 * location client, and the geocode and POI searches all report back through callback methods on
 * this activity. A position comes from a successful location fix, a long press on the map, or
 * showLocation for a list entry, and each of these sets the latitudeText, longitudeText and
 * address fields that confirm reads. A fix or a long press also starts a nearby POI search that
 * refills locationModels for the list, plus a reverse geocode that fills address later. A fix
 * outside map data coverage leads instead to a place picker or a toast.
 */
package com.hotel.tourway.activitys;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.LocationPoiAdapter;
import com.hotel.tourway.fragments.FragmentNavigator;
import com.hotel.tourway.fragments.SendOpusFragment;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.SelectLocationModel;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.CoordinateConverter2;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationMap extends BaseFragmentActivity
        implements View.OnClickListener, AMapLocationListener,
        AMap.OnMapLongClickListener, AMap.OnMarkerClickListener,
        LocationSource, GeocodeSearch.OnGeocodeSearchListener,
        PoiSearch.OnPoiSearchListener {

    private AMap aMap;
    private MapView mapView;
    /**
     * Listener handed over by the map in activate. onLocationChanged ignores fixes while it is
     * null, and deactivate clears it.
     */
    private LocationSource.OnLocationChangedListener locationListener;

    //定位客户端
    private AMapLocationClient locationClient;
    //定位参数
    private AMapLocationClientOption locationOption;

    /**
     * Added in setupMap with its anchor at the image centre, and moved to each covered fix in
     * onLocationChanged.
     */
    private Marker centerMarker;

    private AMapLocation currentLocation;

    /**
     * Point of the latest search. Long press, location fix and searchPoiAround set it, and
     * onRegeocodeSearched centres the camera on it.
     */
    private LatLonPoint currentPoint;

    private GeocodeSearch geocodeSearch;

    /**
     * Latest POI query. onPoiSearched drops results whose query does not equal this one, so only
     * the newest search updates the list.
     */
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private PoiResult poiResult;

    /**
     * These are passed to SendOpusFragment.updateLocation on confirm. The coordinates are strings
     * made by concatenating the doubles, and address can be null until a reverse geocode answers.
     */
    private String address;
    private String latitudeText;
    private String longitudeText;

    private List<PoiItem> poiItems = new ArrayList<PoiItem>();

    private RecyclerView recyclerView;
    private LocationPoiAdapter locationAdapter;
    /**
     * This list is passed to the LocationPoiAdapter constructor, cleared and refilled in place,
     * and then passed to updateData after every change.
     */
    private List<SelectLocationModel> locationModels = new ArrayList<SelectLocationModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_location_map);
        checkNetworkAvailable();
        showLoginPrompt();
        // mapView is assigned only inside checkNetworkAvailable, so that call has to come before
        // mapView.onCreate, and MapView gets the saved state before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        showProgressDialog(getString(R.string.loading));
        initMap();
    }

    private void checkNetworkAvailable() {
        // Binds the map view, sets the title text, and attaches a vertical RecyclerView whose
        // LocationPoiAdapter is built over locationModels.
        mapView = (MapView) findViewById(R.id.map);
        ((TextView)findViewById(R.id.title)).setText(getString(R.string.location_select));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        locationAdapter = new LocationPoiAdapter(this, locationModels);
        recyclerView.setAdapter(locationAdapter);
    }

    private void showLoginPrompt() {
        // Registers this activity as the click handler for the back and confirm views; onClick
        // handles both.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // If FragmentNavigator finds no SendOpusFragment, the activity still finishes and
                // the picked place is discarded. address may still be null here if no reverse
                // geocode has answered yet.
                SendOpusFragment currentFragment =
                        (SendOpusFragment) FragmentNavigator.getInstance().findLastOf(SendOpusFragment.class);
                if (currentFragment != null) {
                    currentFragment.updateLocation(address, latitudeText, longitudeText);
                }
                finish();
                break;
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The null check keeps setup to a single run per activity instance, and the camera starts
        // at zoom level 18 before any fix arrives.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            //地址和坐标转换 地理编码/逆地理编码
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
        }
    }

    /**
     * With this activity set as LocationSource and the my-location layer enabled, the map calls
     * activate, which starts the location client. Long presses and marker clicks are also routed
     * here.
     */
    private void setupMap() {
        //添加显示定位的Marker设置更多属性
        centerMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.location_marker))).anchor(0.5f,0.5f));
        //监听地图的长按事件
        aMap.setOnMapLongClickListener(this);
        // 设置定位监听
        aMap.setLocationSource(this);
        //显示地图默认定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 启动显示定位蓝点
        aMap.setMyLocationEnabled(true);
        //Marker的点击事件
        aMap.setOnMarkerClickListener(this);
    }

    private void showMarker(double aLatitude, double aLongitude) {
        // Clearing the map first removes the markers already on it, so each pick leaves a single
        // marker at the new position.
        aMap.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(aLatitude, aLongitude));
        markerOptions.draggable(true);//设置Marker可拖动
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
        aMap.addMarker(markerOptions);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers carrying a UserModel or PhotoWorksModel object open a profile or a work
        // detail. Markers created in this class carry no object, so both checks fall through for
        // them. Returning false leaves the click unconsumed.
        if (marker.getObject() instanceof UserModel) {
            showUserProfileFragment("" + ((UserModel)marker.getObject()).getUserNo());
        } else if (marker.getObject() instanceof PhotoWorksModel) {
            showPhotoWorkDetailFragment(((PhotoWorksModel)marker.getObject()));
        }
        return false;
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
        // Stopping location here means no fixes are delivered while the activity is paused.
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
    }

    @Override
    public void onMapLongClick(LatLng aLatLng) {
        // The POI search and the reverse geocode both run asynchronously and answer in
        // onPoiSearched and onRegeocodeSearched. The progress dialog shown here stays up until the
        // reverse geocode answers.
        showProgressDialog(getString(R.string.loading));
        //定位结果地址
        currentPoint = new LatLonPoint(aLatLng.latitude, aLatLng.longitude);
        //控件上显示的坐标点
        latitudeText = "" + aLatLng.latitude;
        longitudeText = "" + aLatLng.longitude;
        // address is cleared so that a confirm tapped before the reverse geocode returns sends
        // null rather than the previously picked place.
        address = null;
        //周边搜索
        searchPoiAround(new LatLonPoint(currentPoint.getLatitude(), currentPoint.getLongitude()));
        //逆地址解析
        reverseGeocode(currentPoint);
        showMarker(aLatLng.latitude, aLatLng.longitude);
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // A fix is ignored when locationListener has been cleared by deactivate. A fix with a
        // non-zero error code is also ignored, and in that case the client keeps running and the
        // progress dialog stays up.
        if (locationListener != null && aLocation != null) {
            if (aLocation.getErrorCode() == 0) {
                //取出经纬度
                Double geoLat = aLocation.getLatitude();
                Double geoLng = aLocation.getLongitude();
                //定位结果地址
                currentPoint = new LatLonPoint(geoLat, geoLng);
                //判断坐标是否在高德地图数据覆盖范围内
                CoordinateConverter converter = new CoordinateConverter(this);
                // Coverage is checked with the raw fix coordinates. Outside coverage, when Google
                // Play is available, the fragment back stack is popped and the newest
                // SendOpusFragment is asked to open its place picker. Otherwise a toast picked by
                // network state is shown.
                if (!converter.isAMapDataAvailable(
                        aLocation.getLatitude(), aLocation.getLongitude())) {
                    hideProgressDialog();
                    if (isGooglePlayAvailable()) {
                        getFragmentManager().popBackStackImmediate();
                        final SendOpusFragment currentFragment =
                                (SendOpusFragment) FragmentNavigator.getInstance().
                                        findLastOf(SendOpusFragment.class);
                        if (currentFragment != null) {
                            currentFragment.openPlacePicker();
                        }
                    } else {
                        if (DeviceUtil.isNetworkAvailable((Context) this)) {
                            ToastUtils.showToast(this, getString(R.string.no_google_map_service));
                        } else {
                            ToastUtils.showToast(this, getString(R.string.reponse_error));
                        }
                    }
                } else {
                    //周边搜索
                    searchPoiAround(new LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude()));
                    //逆地址解析
                    reverseGeocode(currentPoint);
                    showMarker(geoLat, geoLng);
                    latitudeText = "" + geoLat;
                    longitudeText = "" + geoLng;

                    // The fix and its country, province and city are saved under home_ keys.
                    // searchPoiAround above already read home_city from storage before this save,
                    // so that search uses the city stored by an earlier fix.
                    AppStorage.saveValue("home_lat", geoLat);
                    AppStorage.saveValue("home_lng", geoLng);
                    AppStorage.saveValue("home_country", aLocation.getCountry());
                    AppStorage.saveValue("home_province", aLocation.getProvince());
                    AppStorage.saveValue("home_city", aLocation.getCity());

                    currentLocation = aLocation;
                    centerMarker.setPosition(new LatLng(aLocation.getLatitude(), aLocation.getLongitude()));
                }
                // deactivate runs after every fix with error code 0, covered or not, so each
                // activation yields a single handled fix.
                deactivate();
            }
        }
    }

    /**
     * address joins name, address and city name with no separator. For models built in
     * onPoiSearched these hold province, city and title, so province "A", city "B" and title "C"
     * give "ABC". Unlike a long press, this starts no new search.
     */
    public void showLocation(SelectLocationModel location) {
        latitudeText = "" + location.getPoint().getLatitude();
        longitudeText = "" + location.getPoint().getLongitude();
        address = location.getName() + location.getAddress() + location.getCityName();
        showMarker(location.getPoint().getLatitude(), location.getPoint().getLongitude());
        aMap.animateCamera(CameraUpdateFactory.
                newLatLngZoom(CoordinateConverter2.toLatLng(location.getPoint()),
                        18));
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener aListener) {
        // A new high-accuracy client is created only when none exists, so a repeated activation
        // while one is running does not start a second client.
        locationListener = aListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.
                    AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // The null check lets this run when no client exists. The field is reset afterwards so the
        // next activate builds a fresh client.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 逆地理编码查询
     */
    public void reverseGeocode(LatLonPoint lp) {
        //第一个参数表示点坐标，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(lp, 2000, GeocodeSearch.AMAP);
        // The answer arrives in onRegeocodeSearched, which hides the progress dialog whatever the
        // result code.
        geocodeSearch.getFromLocationAsyn(query);//设置异步逆地理编码请求
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Moves the camera to the first returned match at zoom 18. rCode 27 shows the no_http
        // toast, and other codes are ignored.
        if (rCode == 0) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        CoordinateConverter2.toLatLng(address.getLatLonPoint()),
                        18));
            }
        } else if (rCode == 27) {
            ToastUtils.showToast(this, getResources().getString(R.string.no_http));
        }
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A usable formatted address replaces the address field and recentres the camera on
        // currentPoint. Any other outcome hides and empties the POI list, even if a POI search has
        // already filled it, and rCode 27 also shows no_http.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                //解析result获取地址描述信息
                address = result.getRegeocodeAddress().getFormatAddress();
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        CoordinateConverter2.toLatLng(currentPoint),
                        18));
            } else {
                recyclerView.setVisibility(View.GONE);
                locationModels.clear();
                locationAdapter.updateData(locationModels);
            }
        } else if (rCode == 27) {
            recyclerView.setVisibility(View.GONE);
            locationModels.clear();
            locationAdapter.updateData(locationModels);
            ToastUtils.showToast(this, getResources().getString(R.string.no_http));
        } else if (rCode == 32) {
            recyclerView.setVisibility(View.GONE);
            locationModels.clear();
            locationAdapter.updateData(locationModels);
        } else {
            recyclerView.setVisibility(View.GONE);
            locationModels.clear();
            locationAdapter.updateData(locationModels);
        }
        // The loading dialog is dismissed here, or in onLocationChanged when the fix is outside
        // coverage.
        hideProgressDialog();
    }

    /**
     * POI信息查询回调
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any code other than 0, or a result without a query, empties and hides the list; code 27
        // also shows no_http.
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {
                // Results for an older query are dropped without touching the list.
                if (result.getQuery().equals(poiQuery)) {
                    poiResult = result;
                    poiItems = poiResult.getPois();

                    //若当前城市查询不到所需POI信息，可以通过result.getSearchSuggestionCitys()获得
                    //建议的城市列表
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();

                    if (poiItems != null && poiItems.size() > 0) {
                        // Fields are mapped crosswise: province name goes to name, city name to
                        // address, title to cityName, and snippet to districtName, and
                        // showLocation later joins the first three.
                        if (locationModels != null && locationModels.size() > 0) {
                            locationModels.clear();
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        for (PoiItem item : poiItems) {
                            SelectLocationModel model = new SelectLocationModel();
                            model.setName(item.getProvinceName());
                            model.setAddress(item.getCityName());
                            model.setCityName(item.getTitle());
                            model.setDistrictName(item.getSnippet());
                            model.setPoint(item.getLatLonPoint());
                            locationModels.add(model);
                        }
                        locationAdapter.updateData(locationModels);
                    } else if (suggestionCities != null && suggestionCities.size() > 0){
                        showSuggestionCities(suggestionCities);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        locationModels.clear();
                        locationAdapter.updateData(locationModels);
                    }
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                locationModels.clear();
                locationAdapter.updateData(locationModels);
            }
        } else if (rCode == 27) {
            recyclerView.setVisibility(View.GONE);
            locationModels.clear();
            locationAdapter.updateData(locationModels);
            ToastUtils.showToast(this, getString(R.string.no_http));
        } else if (rCode == 32) {
            recyclerView.setVisibility(View.GONE);
            locationModels.clear();
            locationAdapter.updateData(locationModels);
        } else {
            recyclerView.setVisibility(View.GONE);
            locationModels.clear();
            locationAdapter.updateData(locationModels);
        }

    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int i) {

    }

    /**
     * 显示建议城市列表
     */
    private void showSuggestionCities(List<SuggestionCity> cities) {
        // Builds one string from a header line plus one line per city holding its name, city code
        // and ad code; an empty list leaves only the header.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        ToastUtils.showToast(this, infomation);
    }

    /**
     * 周边搜索
     */
    protected void searchPoiAround(LatLonPoint lp){
        // currentPoint is overwritten with lp, and any map click listener is removed. The query
        // uses an empty keyword and type and is limited to the stored home_city. It requests one
        // page of up to 100 results.
        currentPoint = lp;
        aMap.setOnMapClickListener(null);
        poiQuery = new PoiSearch.Query("", "", AppStorage.getValue(
                "home_city",""));
        poiQuery.setPageSize(100);
        poiQuery.setPageNum(1);

        // currentPoint was just set from lp, so the search is skipped only when lp is null.
        // Results come back in onPoiSearched, sorted by distance within the bound around the
        // point.
        if (currentPoint != null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(currentPoint, 2000, true));
            //异步搜索
            poiSearch.searchPOIAsyn();
        }
    }
}
