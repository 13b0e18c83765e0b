/*
 * Keeps the app's external-storage folder paths and a private SharedPreferences file named
 * "SYS_PARAMS" that holds string settings. initDirectories creates both folders and, while the
 * flag is on, starts the crash handler and sends its reports. saveValue and getValue both reach
 * the file through getPreferences. clearLoginData blanks the session keys through saveValue and
 * then logs out of RongIM. clearCache closes every activity on the stack before it deletes the
 * cache folder.
 */
package com.hotel.tourway.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.crash.CrashHandler;
import com.hotel.tourway.activitys.ActivityStack;

import io.rong.imkit.RongIM;

import java.io.File;

/**
 * 应用存储相关类
 */
public class AppStorage {
    /**
     * Read once when the class loads, so both folder paths below are fixed for the life of the
     * process.
     */
    public static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    /** 应用存储根目录 */
    public final static String appDir = storageRoot + "/Hotel1001";

    /** 下载、缓存目录 */
    public static final String cacheDir = storageRoot + "/cache_Hotel1001";

    /** enables the crash handler setup in initDirectories */
    private static boolean imInitEnabled = true;

    /**
     * A folder is created only when it is missing, so repeated calls are harmless. The crash
     * handler gets the application instance in init before sendReports runs.
     */
    public static void initDirectories() {
        {// 应用文件存储
            File _appDir = new File(appDir);
            if (!_appDir.exists()) {
                _appDir.mkdirs();
            }
        }

        {// 下载、缓存文件存储
            File _cacheDir = new File(cacheDir);
            if (!_cacheDir.exists()) {
                _cacheDir.mkdirs();
            }
        }

        if (imInitEnabled) {
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(BaseApplication.getInstance());
            crashHandler.sendReports();
        }
    }

    public static SharedPreferences getPreferences() {
        return BaseApplication.getInstance().appContext.getSharedPreferences("SYS_PARAMS", Context.MODE_PRIVATE);
    }

    public static void putString(SharedPreferences.Editor edit, String key, String value) {
        edit.putString(key, value);
    }

    /**
     * Every value is stored as a string built by concatenation: saveValue("n", 5) stores "5", and
     * null stores "". Later reads then return "" instead of the caller's default. commit sits in
     * finally, so the write is attempted even if putString throws.
     */
    public static void saveValue(String key, Object value) {
        SharedPreferences.Editor edit = getPreferences().edit();
        try {
            String cntStr = value == null ? "" : value + "";
            putString(edit, key, cntStr);
        } finally {
            edit.commit();
        }
    }

    public static String getValue(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }
    
    /**
     * Keys are overwritten with "" rather than removed, so getValue returns "" for them and not
     * the default. One try covers every step, so keys cleared before a failing logout stay
     * cleared.
     */
    public static void clearLoginData() {
		try {
			saveValue("uId", "");
			saveValue("ausPhotoNumber", "");
			saveValue("ausNickname", "");
			saveValue("ausProfilephoto", "");
			saveValue("ausStatemessage", "");
			saveValue("isFirstIn", "");
			saveValue("accessToken", "");
			saveValue("rongIMToken", "");
			RongIM.getInstance().logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	/**
	 * The activities are finished first; if that throws, the cache folder is not deleted.
	 */
	public static void clearCache() {
    	try {
    		ActivityStack.getInstance().finishAll();
			FileUtil.deleteRecursive(new File(AppStorage.cacheDir));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
}
