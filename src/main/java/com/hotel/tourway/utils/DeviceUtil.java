/*
 * Device and UI helpers: network availability, the Wi-Fi MAC, screen size, dp to px, the app
 * version, the soft keyboard, a JSON device identity, camera presence, the locale, upload paths
 * and relative-time text. getScreenHeight and getScreenWidth share the static DisplayMetrics,
 * which each call refills. buildImagePath gets its version part from getAppVersion with type 0,
 * which yields versionName.
 */
package com.hotel.tourway.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.hotel.tourway.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DeviceUtil {
    /**
     * Shared by both screen-size methods and refilled on each call, so a held reference always
     * shows the latest measurement.
     */
    public static DisplayMetrics dm = new DisplayMetrics();

    /**
     * False when the context is null or when no network is active.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * Any failure is swallowed and gives null.
     */
    public static String getMacAddress2(Context context) {
        String macStr = null;
        try {
            WifiManager wifimanage = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);// 获取WifiManager
            WifiInfo wifiinfo = wifimanage.getConnectionInfo();
            macStr = wifiinfo.getMacAddress();// 获取当前设备macAddress
        } catch (Exception e) {
        }
        return macStr;
    }

    public static int getScreenHeight(Activity context) {
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Activity context) {
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Type 1 returns versionCode as text, and any other type returns versionName. Returns null if
     * the package lookup fails.
     */
    public static String getAppVersion(Context context, int type) {
        String strVersion = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (type == 1) {
                strVersion = String.valueOf(pi.versionCode);
            } else {
                strVersion = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return strVersion;
    }

    public static void toggleKeyboard(Activity context, EditText messageEditView, boolean show) {
        // Focus is requested before the input method is called so that showSoftInput targets this
        // field. Hiding uses the field's window token.
        messageEditView.requestFocus();
        messageEditView.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) messageEditView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            imm.showSoftInput(messageEditView, 0);
        } else {
            imm.hideSoftInputFromWindow(messageEditView.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Without a focused view there is no window token to pass, so the call does nothing.
     */
    public static void hideKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (context.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * device_id falls back in order: telephony device id, then the Wi-Fi MAC, then Settings.Secure
     * ANDROID_ID, each used only when the one before is empty. Any exception makes the method
     * return null.
     */
    public static String getDeviceInfo(Context context) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            String macAddress = wifiInfo.getMacAddress();
            String deviceId = tm.getDeviceId();
            json.put("mac", macAddress);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = macAddress;
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", deviceId);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean hasCamera(Context context) {
        PackageManager pckManager = context.getPackageManager();
        boolean blCanTakePhoto = pckManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        return blCanTakePhoto;
    }

    public static String getLocaleString(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Language and country are joined with no separator, e.g. "zh" and "CN" give "zhCN".
        String language = locale.getLanguage() + locale.getCountry();
        Log.d("************Locale************", "--Language:" + language);
        return language;
    }

    /**
     * Builds "<folder><versionName>/<name><millis>.jpg". Types 1 to 5 choose the folder and name,
     * and every other value falls to the common folder. For example, type 2 with versionName "1.0"
     * at millisecond 1000 gives "headAndroid1.0/head1000.jpg".
     */
    public static String buildImagePath(Context context, int imageVision) {
        Calendar cb = Calendar.getInstance();
        long lNow = cb.getTimeInMillis();
        if (imageVision == 1) { // 圈子
            return "communities_Android" + getAppVersion(context, 0) + "/communities" + lNow + ".jpg";
        } else if (imageVision == 2) { // 头像
            return "headAndroid" + getAppVersion(context, 0) + "/head" + lNow + ".jpg";
        } else if (imageVision == 3) { // 照过
            return "photoworksAndroid" + getAppVersion(context, 0) + "/photoworks" + lNow + ".jpg";
        } else if (imageVision == 4) { // 群组
            return "groupAndroid" + getAppVersion(context, 0) + "/group" + lNow + ".jpg";
        } else if (imageVision == 5) {
		    return "minebgAndroid" + getAppVersion(context, 0) + "/group" + lNow + ".jpg";
		} else {
            return "common_Android" + getAppVersion(context, 0) + "/" + lNow + ".jpg";
        }
    }
    
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and takes the difference from now in whole minutes, truncated.
     * 0 gives the "now" text. 1 to 59 fill the before_sec string with the minute count. From 60
     * minutes up to 24 hours the hour count is used: 150 minutes gives 2. Anything older is handed
     * to DateUtil.dateFormat. An empty or unparseable time returns null.
     */
    public static String formatRelativeTime(Context context, String time) {
        if (!StringUtils.isEmpty(time)) {
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
				Date date = sdf.parse(time);
				Date now = Calendar.getInstance().getTime();
				long diff = (now.getTime() - date.getTime()) / (60 * 1000);
				if (diff < 60) {
					if (diff == 0) {
						return context.getString(R.string.now);
					} else {
						return String.format(context.getString(R.string.before_sec), diff);
					}
				} else {
					long time_dec = diff / 60;
					if (time_dec < 24) {
						return String.format(context.getString(R.string.before_hour), time_dec);
					} else {
						return DateUtil.dateFormat(time);
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
        }
        return null;
    }

}
