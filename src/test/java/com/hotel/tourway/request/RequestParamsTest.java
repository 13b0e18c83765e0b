/*
 * Captures the login request that the app's Volley queue sends, and checks its form and signature.
 * A finished-listener keeps the request whose URL ends in user!login.action. The Login screen is
 * then filled and submitted, and the body is decoded into a map. The sign is recomputed as an MD5
 * over the signed fields plus the app key and compared with the one sent.
 */
package com.hotel.tourway.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.android.volley.Request;
import com.hotel.tourway.AppDriver;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.Login;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.utils.AppStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/** The form a job sends, as the app builds it through RequestParams: the login. */
@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger with sign 1 reads the digest as positive, and %032x keeps leading zeros, so
        // the result is always 32 lowercase hex digits.
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void loginSendsAccountAndHashedPasswordSignedWithTheAppKey() throws Exception {
        AppDriver.register("13822220001", "secret1", "Pam");
        // One-element array so that the lambda can store the request.
        Request<?>[] sent = new Request<?>[1];
        // Added before the click so that the login request is caught when it finishes.
        BaseApplication.getInstance().getRequestQueue().addRequestFinishedListener(r -> {
            if (r.getUrl().endsWith("user!login.action")) sent[0] = r;
        });
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.input_phone_num)).setText("13822220001");
        ((EditText) login.findViewById(R.id.input_password)).setText("secret1");
        login.findViewById(R.id.login_now).performClick();
        AppDriver.startedActivity(MainGroup.class);
        assertNotNull(sent[0]);

        Map<String, String> form = new HashMap<>();
        for (String pair : new String(sent[0].getBody(), StandardCharsets.UTF_8).split("&")) {
            // The limit 2 keeps any '=' inside a value, and a pair without '=' maps to an empty
            // string.
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        assertEquals("13822220001", form.get("ausLoginaccount"));
        // ausEmail is sent empty rather than left out, and it takes part in the sign.
        assertEquals("", form.get("ausEmail"));
        assertEquals(md5("secret1"), form.get("ausLoginpassword"));
        assertEquals("Android", form.get("client"));
        assertTrue(form.containsKey("version") && form.containsKey("request_locale"));
        // Signed: the sign map's entries sorted by name, then the app key; version, mac and
        // request_locale are sent unsigned.
        String signed = "ausEmail=&ausLoginaccount=13822220001&ausLoginpassword=" + md5("secret1")
                + "&client=Android&timestamp=" + form.get("timestamp") + "&key=" + AppConfig.getAppKey();
        assertEquals(md5(signed), form.get("sign"));
        // The token the answer carried is the one stored, and the server knows it.
        assertTrue(AppDriver.post("/app/userinfo!userinfo.action", "access_token",
                AppStorage.getValue("accessToken", "")).getBoolean("success"));
    }
}
