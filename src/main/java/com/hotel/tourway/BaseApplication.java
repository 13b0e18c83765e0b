/*
 * Sets up process-wide state when the app process starts. Multidex is installed before anything
 * else; onCreate then stores the application in static fields, prepares storage directories, and
 * initialises the image loader and TuSdk. RongIM and the chat listeners start only in the main
 * process or the "io.rong.push" process. Other classes reach the one shared Volley queue through
 * getInstance().getRequestQueue(), which builds it on first use.
 */
package com.hotel.tourway;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hotel.tourway.chat.ChatEventListener;
import com.hotel.tourway.chat.ChatManager;
import com.hotel.tourway.utils.AppStorage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.rong.imkit.RongIM;

import org.lasque.tusdk.core.TuSdk;

public class BaseApplication extends Application {

	private RequestQueue requestQueue;
	
	public static BaseApplication instance;
	
    public static String userId = "";
	
	public static Context appContext;
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install has to run here, before onCreate, so classes in secondary dex files can
		// be loaded by the rest of start-up on older Android versions.
		MultiDex.install(this);
	}

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCreate() {
        super.onCreate();
		// Both statics are set before any other init step, so code run later in onCreate can
		// already reach them.
		appContext = this;
		instance = this;
        AppStorage.initDirectories();
        // The nearby map loads its marker images with Universal-Image-Loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // 初始化 SDK
        TuSdk.enableDebugLog(true);
        TuSdk.init(getApplicationContext(), "YOUR_TUSDK_APP_KEY", "debug");

        // onCreate runs once in every process of the app, so the chat SDK starts only where it is
        // needed. The current process name, found by pid, is compared with the package name (main
        // process) and with "io.rong.push".
        if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext())) ||
                "io.rong.push".equals(getProcessName(getApplicationContext()))) {
            RongIM.init(this);
            ChatEventListener.init(this);
            // ChatManager starts only in the main process; the push process gets RongIM and the
            // event listener alone.
            if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext()))){
                ChatManager.init(this);
            }
        }
    }
	
	/**
	 * Returns null if called before onCreate has run in this process.
	 */
	public static synchronized BaseApplication getInstance() {
		return instance;
	}
	
	public RequestQueue getRequestQueue() {
		// Built on first call and then reused, so every request in the app goes through one queue.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this.getApplicationContext());
		}
		return requestQueue;
	}



    /**
     * Scans the running app processes for the one whose pid equals this process's pid. It returns
     * null if none matches, and in that case both equality checks in onCreate are false.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                return processName;
            }
        }
        return processName;
    }
}
