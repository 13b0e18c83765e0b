package com.hotel.tourway;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.facebook.soloader.SoLoader;
import com.hotel.tourway.server.TourwayServer;

import java.io.IOException;

/**
 * The host's side of the app under Robolectric, which uses this class in place of BaseApplication:
 * starts the server stand-in on 127.0.0.1 and points the app's requests at it by setting (the proxy
 * for http:// URLs, a rewrite to http:// where the requests are queued), and puts Fresco's native
 * loader in test mode, since a JVM has no Android native libraries.
 */
public class TestBaseApplication extends BaseApplication {

    private RequestQueue hostQueue;

    @Override
    public void onCreate() {
        try {
            int port = TourwayServer.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        SoLoader.setInTestMode();
        super.onCreate();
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
