package com.hotel.tourway;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.hotel.tourway.server.TourwayServer;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.EncryptUtils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: wait for the app's answers, and set up data on the server stand-in. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Runs the main looper, while the app's requests go and come back, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Posts a form to the server stand-in as the app would; pairs are name, value, name, value... */
    public static JSONObject post(String path, String... pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(TourwayServer.baseUrl() + path).openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(bytes);
        }
        return new JSONObject(bytes.toString("UTF-8"));
    }

    /** Registers an account through the SMS flow and returns its access token. */
    public static String register(String phone, String password, String nickname) throws Exception {
        post("/app/sms!sendsms.action", "ausLoginaccount", phone, "messageType", "1");
        JSONObject r = post("/app/user!register.action", "ausLoginaccount", phone,
                "ausLoginpassword", EncryptUtils.encrypt(password),
                "messageCode", TourwayServer.lastSmsCode(phone, "1"), "ausGender", "male",
                "ausNickname", nickname, "ausUsersource", "1");
        return r.getJSONObject("data").getString("access_token");
    }

    /** The user id of the account that holds the token. */
    public static String userId(String token) throws Exception {
        return String.valueOf(post("/app/userinfo!userinfo.action", "access_token", token)
                .getJSONObject("data").getJSONObject("userinfo").getInt("ausUserid"));
    }

    /** Registers an account and stores its token as a login does. */
    public static String loggedIn(String phone, String nickname) throws Exception {
        String token = register(phone, "secret1", nickname);
        AppStorage.saveValue("accessToken", token);
        return token;
    }

    /** Runs the app until it starts an activity of the given class; returns that start's intent. */
    public static Intent startedActivity(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A GPS fix on the host's location service, as the device reports it (location permission granted). */
    public static void locateAt(double latitude, double longitude) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = app.getSystemService(android.location.LocationManager.class);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }
}
