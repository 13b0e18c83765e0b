/*
 * Runs the main screen: a four-tab host with a custom menu bar, an AMap map whose location layer
 * keeps a fix, and the work done at start-up. onCreate wires the views, registers a connectivity
 * receiver and a message receiver, connects to RongIM with a stored token or requests a new one,
 * checks for updates, and resends a Wi-Fi entry when all three pre_wifi_* values are stored. The
 * map calls activate when its location layer starts. The first error-free fix is forwarded, copied
 * into the home_* keys of AppStorage and then stops the client through deactivate, which onPause
 * also calls.
 */
package com.hotel.tourway.activitys;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.fragments.FragmentNavigator;
import com.hotel.tourway.fragments.Mine;
import com.hotel.tourway.fragments.NetworkErrorFragment;
import com.hotel.tourway.fragments.Talk;
import com.hotel.tourway.fragments.WifiListFragment;
import com.hotel.tourway.social.SocialRequests;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.PermissionHelper;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.ToastUtils;
import com.umeng.update.UmengUpdateAgent;

import io.rong.imkit.RongIM;

import java.util.Timer;

/**
 * The Activity is the map's LocationSource, so the map calls activate and deactivate on it. It is
 * also the location client's listener, so fixes come back through onLocationChanged.
 */
public class MainGroup extends BaseFragmentActivity implements android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback,
		OnClickListener, AMapLocationListener, LocationSource {
	/** 内容切换标签容器 */
	public TabHost tabHost;
	/** 显示内容标签集合 */
	public TabWidget tabWidget;
	/** 地图 */
	private AMap map;
	private MapView mapView;
	/** 定位信息 */
	private AMapLocation lastLocation;
	/**
	 * Set by activate and cleared by deactivate. onLocationChanged forwards fixes only while this
	 * is non-null.
	 */
	private LocationSource.OnLocationChangedListener locationListener;
	/**
	 * Created lazily by activate, then destroyed and nulled by deactivate, so each activate after
	 * a deactivate builds a new client and starts location again.
	 */
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	/** 首页按钮 */
	private RelativeLayout homeMenu;
	/** 交谈按钮 */
	private RelativeLayout talkMenu;
	/** 活动按钮 */
	private RelativeLayout activityMenu;
	/** 我的按钮 */
	private RelativeLayout mineMenu;
	/** 相机左部按钮 */
	private RelativeLayout cameraLeftMenu;
	/** 相机右部按钮 */
	private RelativeLayout cameraRightMenu;
	/** 未读消息提示 */
	private ImageView popShow;
	int selectedTab;

	/** Network status receiver. */
	private NetworkChangeReceiver networkReceiver;
	/** Connectivity manager to check network available. */
	private ConnectivityManager connectivityManager;
	/** Network info to get network status. */
	private NetworkInfo networkInfo;
	/** Network broadcast filter. */
	private IntentFilter networkFilter;
	/** Message broadcast filter. */
	private IntentFilter messageFilter;

	/**
	 * highlightTab paints every menu with normalColor and then the chosen ones with selectedColor.
	 */
	private final String selectedColor = "#3b97a3";
	private final String normalColor = "#4abdcc";

	/**
	 * Receives network changes from the system and removes or shows the
	 * network error page.
	 */
	class NetworkChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			String action = intent.getAction();
			// Only connectivity broadcasts are handled. getActiveNetworkInfo returns null when no
			// network is active, so a null result and an unavailable network are treated alike.
			// With a usable network every NetworkErrorFragment is popped; otherwise the error page
			// is shown, except when the Wi-Fi list is on top.
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable()) {
					FragmentNavigator.getInstance().popAllOf(
							NetworkErrorFragment.class);
				} else if (!(FragmentNavigator.getInstance().peek() instanceof WifiListFragment)) {
					showNetworkErrorFragment(getString(R.string.reponse_error), 0);
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must come first because it finds mapView, which mapView.onCreate and the map
		// setup in showLoginPrompt both use. The MapView gets onCreate with the saved state before
		// getMap is called.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_group);
		initViews();
		bindCameraButton();
		mapView.onCreate(savedInstanceState);// 必须调用
		networkFilter = new IntentFilter();
		networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		networkReceiver = new NetworkChangeReceiver();
		messageFilter = new IntentFilter();
        // Priority 1000 puts messageReceiver among the first receivers when the message action is
        // sent as an ordered broadcast. Both receivers registered here are unregistered in
        // onDestroy.
        messageFilter.setPriority(1000);
        messageFilter.addAction("com.hotel.tourway.activitys.messageReceived");
        registerReceiver(networkReceiver, networkFilter);
		registerReceiver(messageReceiver,messageFilter);
		showLoginPrompt();
		// A stored RongIM token is used to connect directly; with none stored, a new token is
		// requested instead.
		if (!StringUtils.isEmpty(AppStorage.getValue("rongIMToken", ""))) {
			SocialRequests.connectRongIM(MainGroup.this,
					AppStorage.getValue("rongIMToken", ""));
		} else {
			SocialRequests.requestRongToken(MainGroup.this);
		}
		UmengUpdateAgent.update(this);
		/**
		 * Retry to save wifi when failed.
		 */
		if (!StringUtils.isEmpty(AppStorage
				.getValue("pre_wifi_bssid", ""))
				&& !StringUtils.isEmpty(AppStorage.getValue(
						"pre_wifi_ssid", ""))
				&& !StringUtils.isEmpty(AppStorage.getValue(
						"pre_wifi_password", ""))) {
			// Runs only when bssid, ssid and password are all non-empty. A missing key reads as ""
			// and skips the resend.
			saveWifi(AppStorage.getValue("pre_wifi_bssid", ""),
					AppStorage.getValue("pre_wifi_ssid", ""),
					AppStorage.getValue("pre_wifi_password", ""));
		}
	}

	/**
	 * 设置地图参数
	 */
	private void showLoginPrompt() {
		// The null check makes the map setup run once per Activity instance; later calls do
		// nothing.
		if (map == null) {
			map = mapView.getMap();
			setupMap();
		}
	}

	private void setupMap() {
		// setLocationSource comes before setMyLocationEnabled so the source is in place when the
		// location layer is switched on.
		map.setLocationSource(this);// 设置定位监听
		map.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		map.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		// 设置定位的类型为定位模式有定位（AMap.LOCATION_TYPE_LOCATE）、跟随（AMap.LOCATION_TYPE_MAP_FOLLOW）
		// 地图根据面向方向旋转（AMap.LOCATION_TYPE_MAP_ROTATE）三种模式
		map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		mapView = (MapView) findViewById(R.id.map);
		popShow = (ImageView) findViewById(R.id.pop_show);
		homeMenu = (RelativeLayout) findViewById(R.id.home_menu);
		talkMenu = (RelativeLayout) findViewById(R.id.talk_menu);
		activityMenu = (RelativeLayout) findViewById(R.id.activity_menu);
		mineMenu = (RelativeLayout) findViewById(R.id.mine_menu);
		cameraLeftMenu = (RelativeLayout) findViewById(R.id.camera_left_menu);
		cameraRightMenu = (RelativeLayout) findViewById(R.id.camera_right_menu);
		tabHost = (TabHost) findViewById(R.id.root_container);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// setup() is required before addTab when the TabHost is found by id rather than hosted by
		// a TabActivity. Each tab gets its own inflated indicator because a View can have only one
		// parent.
		tabHost.setup();
		View view1 = LayoutInflater.from(this).inflate(R.layout.tab_indicator,
				null);
		View view2 = LayoutInflater.from(this).inflate(R.layout.tab_indicator,
				null);
		View view3 = LayoutInflater.from(this).inflate(R.layout.tab_indicator,
				null);
		View view4 = LayoutInflater.from(this).inflate(R.layout.tab_indicator,
				null);
		tabHost.addTab(tabHost.newTabSpec("tab01").setIndicator(view1)
				.setContent(R.id.tab1));
		tabHost.addTab(tabHost.newTabSpec("tab02").setIndicator(view2)
				.setContent(R.id.tab2));
		tabHost.addTab(tabHost.newTabSpec("tab03").setIndicator(view3)
				.setContent(R.id.tab3));
		tabHost.addTab(tabHost.newTabSpec("tab04").setIndicator(view4)
				.setContent(R.id.tab4));
		tabHost.setCurrentTab(0);
		// The listener is attached after setCurrentTab(0), so the initial selection is not
		// reported to MainTabChangeListener.
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
	}

	/**
	 * 绑定相机事件
	 */
	private void bindCameraButton() {
		findViewById(R.id.camera_image).setOnClickListener(this);
	}

	/**
	 * Shows a dialog asking the user to log in.
	 */
	@Override
	public void showLoginPromptMore() {
		new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(this)
				.setTitle(R.string.title_tip)
				.setMessage(R.string.login_show_more)
				.setPositiveButton(R.string.submit,
						new LogoutDialogListener(this))
				.setNegativeButton(R.string.cancel,
						new DismissDialogListener(this))
				.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.camera_image:
			// The checks run in order. A stored camera value of "false" shows only an information
			// dialog, while a missing key reads as "" and passes. Next, an empty accessToken shows
			// the login prompt, a device without a camera gets a toast, and a missing CAMERA
			// permission shows the rationale with request code 9. Only when every check passes
			// does the camera fragment open.
			if (AppStorage.getValue("camera", "").equals("false")) {
				new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(this)
						.setTitle(R.string.title_tip)
						.setMessage(R.string.camera_authority_toast)
						.setPositiveButton(R.string.submit,
								new CloseDialogListener(this))
						.show();
			} else {
				if (StringUtils.isEmpty(AppStorage.getValue(
						"accessToken", ""))) {
					showLoginPromptMore();
				} else {
					if(DeviceUtil.hasCamera(this)){
						if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
							PermissionHelper.showPermissionRationale(this, 9, Manifest.permission.CAMERA, true);
						}else{
							showCustomCameraFragment();
						}
					}else{
						ToastUtils.showToast(this, R.string.dnot_support_camera);
					}
				}
			}
			break;
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 9 matches the request code passed for the camera in onClick.
		if (requestCode == 9 && PermissionHelper.isPermissionGranted(permissions, grantResults,
				Manifest.permission.CAMERA)) {
			showCustomCameraFragment();
		}
	}

	/**
	 * 设置标签按钮点击时的颜色
	 * 
	 * @param order
	 *            选中菜单标签
	 */
	void highlightTab(int order) {
		// Any network error page is popped first. All six backgrounds are reset, then order 0
		// highlights home, 1 talk plus the left camera half, 2 activity plus the right camera
		// half, and 3 mine. For example, order 2 colours activityMenu and cameraRightMenu #3b97a3,
		// and any other value leaves all six normal.
		FragmentNavigator.getInstance().popAllOf(
				NetworkErrorFragment.class);
		homeMenu.setBackgroundColor(Color.parseColor(normalColor));
		talkMenu.setBackgroundColor(Color.parseColor(normalColor));
		activityMenu.setBackgroundColor(Color.parseColor(normalColor));
		mineMenu.setBackgroundColor(Color.parseColor(normalColor));
		cameraLeftMenu.setBackgroundColor(Color.parseColor(normalColor));
		cameraRightMenu.setBackgroundColor(Color.parseColor(normalColor));
		if (order == 0) {
			homeMenu.setBackgroundColor(Color.parseColor(selectedColor));
		} else if (order == 1) {
			talkMenu.setBackgroundColor(Color.parseColor(selectedColor));
			cameraLeftMenu.setBackgroundColor(Color.parseColor(selectedColor));
		} else if (order == 2) {
			activityMenu.setBackgroundColor(Color.parseColor(selectedColor));
			cameraRightMenu.setBackgroundColor(Color.parseColor(selectedColor));
		} else if (order == 3) {
			mineMenu.setBackgroundColor(Color.parseColor(selectedColor));
		}
	}

	/**
	 * The backPressCount is for the current back pressed times.
	 */
	int backPressCount = 0;

	/**
	 * According the back pressed times to execute the back logic.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here only when the fragment back stack is empty; otherwise super
		// handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (getSupportFragmentManager().getBackStackEntryCount()) {
                case 0:
                    // The post-increment makes the switch see the count before this press. The
                    // first press (0) shows a toast and schedules ExitResetTask after 2000 ms, the
                    // second (1) clears the AppStorage cache, and later presses hit default; every
                    // press returns true.
                    switch (backPressCount++) {
                        case 0:
                            ToastUtils.showToast(this, R.string.press_again_exit);
                            new Timer().schedule(new ExitResetTask(this), 2000);
                            break;
                        case 1:
                            AppStorage.clearCache();
                            break;
                        default:
                            break;
                    }
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Forwards the result to the fragment found by tag.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result goes only to the fragment registered under tag; with no such fragment it goes
		// nowhere else.
		Fragment dialog = getSupportFragmentManager().findFragmentByTag(tag);
		if (dialog != null) {
			dialog.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Updates the unread message indicators of the tab bar, Mine and Talk.
	 */
	public void checkNetworkAvailable() {
		Mine mine = (Mine) FragmentNavigator
				.getInstance().findLastOf(Mine.class);
		// Both the RongIM instance and its client are checked before the unread total is read. If
		// either is null, the indicators are hidden as if nothing were unread.
		if (RongIM.getInstance() != null
				&& RongIM.getInstance().getRongIMClient() != null
				&& RongIM.getInstance().getRongIMClient()
						.getTotalUnreadCount() > 0) {
			popShow.setVisibility(View.VISIBLE);
			if (mine != null) {
				mine.setPopVisible(true);
			}
		} else {
			popShow.setVisibility(View.GONE);
			if (mine != null) {
				mine.setPopVisible(false);
			}
		}
		// Talk is refreshed whether or not anything is unread. Mine and Talk are null when the
		// navigator holds no instance, so both are guarded.
		Talk talk = (Talk) FragmentNavigator
				.getInstance().findLastOf(Talk.class);
		if (talk != null) {
			talk.updateUnreadCount();
		}
	}

	/**
	 * Save the given wifi to the server.
	 */
	public void saveWifi(String bssid, String ssid, String password) {
		String url = "https://api.travelhost.example/app/freeWifi!saveFreeWifi.action";
		// MainGroupRequest takes ssid, password and bssid in that order, which differs from this
		// method's parameter order. RetryErrorListener receives all three values.
		StringRequest request = new MainGroupRequest(this, Method.POST,
				url, new ClearWifiResponseListener(this), new RetryErrorListener(this, bssid, ssid, password), ssid,
				password, bssid);
		// The timeout is 30 000 ms (500 * 60) with one retry, and Volley doubles the timeout for
		// the retry to 60 000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(500 * 60, 1, 1.0F));
		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView calls in onResume, onPause, onDestroy and onSaveInstanceState pass each
		// Activity lifecycle event on to the map.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// deactivate stops and drops the location client, so no fixes arrive while the Activity is
		// paused.
		deactivate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Once onPause has run deactivate, the client is already null, hence the check.
		if (null != locationClient) {
			locationClient.onDestroy();
		}
        unregisterReceiver(messageReceiver);
        unregisterReceiver(networkReceiver);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A fix is used only when the map's listener is set and the error code is 0. It is
		// forwarded to the map, its coordinates and address parts are stored under the home_*
		// keys, and deactivate then stops the client. One good fix therefore ends location updates
		// until activate runs again.
		if (locationListener != null && location != null) {
			if (location != null && location.getErrorCode() == 0) {
				lastLocation = location;
				locationListener.onLocationChanged(location);
				location.getLocationType();
				AppStorage.saveValue("home_lat",
						location.getLatitude());
				AppStorage.saveValue("home_lng",
						location.getLongitude());
				AppStorage.saveValue("home_address",
						location.getAddress());
				AppStorage.saveValue("home_country",
						location.getCountry());
				AppStorage.saveValue("home_province",
						location.getProvince());
				AppStorage.saveValue("home_city",
						location.getCity());
				deactivate();
			}
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// A client is built only when none exists: high accuracy, a 5000 ms interval, then
		// started. If one already exists, only the listener is replaced, and
		// SocialRequests.saveGps runs once per client created.
		locationListener = listener;
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			// 设置定位监听
			locationClient.setLocationListener(this);
			// 设置为高精度定位模式
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			locationClient.setLocationOption(locationOption);
			// 设置定位间隔,单位毫秒
			locationOption.setInterval(5000);
			// 启动定位
			locationClient.startLocation();
			SocialRequests.saveGps(this);
		}
	}

	@Override
	public void deactivate() {
		locationListener = null;
		// stopLocation comes before onDestroy, and the field is then nulled so the next activate
		// builds a new client.
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}
	
	/**
	 * Initialised when the instance is constructed, before onCreate, so it already exists when
	 * onCreate registers it.
	 */
	private final BroadcastReceiver messageReceiver = new MessageReceiver(this);
}
