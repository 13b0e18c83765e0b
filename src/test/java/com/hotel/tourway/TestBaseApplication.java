package com.hotel.tourway;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.facebook.soloader.SoLoader;
import com.hotel.tourway.fragments.FragmentNavigator;
import com.hotel.tourway.server.TourwayServer;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * The host's side of the app under Robolectric, which uses this class in place of BaseApplication:
 * starts the server stand-in on 127.0.0.1 and points the app's requests at it by setting (the proxy
 * for http:// URLs, a rewrite to http:// where the requests are queued), and puts Fresco's native
 * loader in test mode, since a JVM has no Android native libraries. Qiniu uploads go to the
 * server stand-in's upload address (see QiniuToServer).
 */
public class TestBaseApplication extends BaseApplication {

    private RequestQueue hostQueue;

    @Override
    public void onCreate() {
        try {
            int port = TourwayServer.start();
            // Each test is a fresh start: of the server, and of the app's process, whose static
            // fragment stack would otherwise outlive an earlier test's activities.
            TourwayServer.reset();
            Field stack = FragmentNavigator.class.getDeclaredField("stack");
            stack.setAccessible(true);
            stack.set(null, null);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SoLoader.setInTestMode();
        super.onCreate();
        registerActivityLifecycleCallbacks(new QiniuToServer());
    }

    /**
     * The app's activities make a plain new UploadManager(), which posts to Qiniu's own hosts and
     * takes no proxy setting; each new activity gets, in its private uploadManager field, one
     * configured with the server stand-in's upload address instead.
     */
    private static final class QiniuToServer extends EmptyActivityCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField("uploadManager");
                    ServiceAddress up = new ServiceAddress(TourwayServer.uploadUrl());
                    field.setAccessible(true);
                    field.set(activity, new UploadManager(new Configuration.Builder().zone(new Zone(up, up)).build()));
                    return;
                } catch (NoSuchFieldException e) {
                    // not declared here: look in the superclass
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static class EmptyActivityCallbacks implements ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity a, Bundle b) { }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { }
    }

    @Override
    public RequestQueue getRequestQueue() {
        if (hostQueue == null) {
            hostQueue = Volley.newRequestQueue(getApplicationContext(),
                    new HurlStack(url -> url.replaceFirst("^https://", "http://")));
        }
        return hostQueue;
    }
}
