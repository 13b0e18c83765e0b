/*
 * Drives the Login activity under Robolectric and checks each outcome against the server that
 * AppDriver reaches. A helper fills in the account and password and taps login. Each test then
 * waits through AppDriver for the next activity, and reads the token or saved account from
 * AppStorage or reads the profile back from the server. Every test that logs in with a password
 * first registers its own distinct phone number.
 */
package com.hotel.tourway.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.AppStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs on the Login screen: log in, log in through a platform, browse as a guest. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Builds and fully starts a fresh Login, types both fields and taps the login button. It
     * returns right after the click, so callers wait for the outcome themselves, through
     * AppDriver.startedActivity or idleUntil.
     */
    private Login login(String account, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.input_phone_num)).setText(account);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.login_now).performClick();
        return login;
    }

    @Test
    public void phoneAndPasswordLogInAndOpenMain() throws Exception {
        AppDriver.register("13811110001", "secret1", "Lou");
        Login login = login("13811110001", "secret1");
        // Login counts as successful only when MainGroup is started and Login is finishing. The
        // account typed in must also be saved under "loginWord".
        AppDriver.startedActivity(MainGroup.class);
        assertTrue(login.isFinishing());
        assertEquals("13811110001", AppStorage.getValue("loginWord", ""));
        // The nickname is fetched with the stored access token. The check passes only if the token
        // saved after login belongs to the user registered above.
        String nick = AppDriver.post("/app/userinfo!userinfo.action", "access_token",
                AppStorage.getValue("accessToken", "")).getJSONObject("data").getJSONObject("userinfo").getString("ausNickname");
        assertEquals("Lou", nick);
    }

    @Test
    public void refusedLoginShowsTheServerMessage() throws Exception {
        AppDriver.register("13811110002", "secret1", "Lee");
        login("13811110002", "wrong-one");
        // The refusal text comes from the server's reply, so the test polls until that toast
        // appears instead of checking once after the click. The empty default on the next line
        // means no token was stored.
        AppDriver.idleUntil(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", AppStorage.getValue("accessToken", ""));
    }

    @Test
    public void platformLoginStoresTokenAndOpensMain() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.qq_login).performClick();
        AppDriver.startedActivity(MainGroup.class);
        JSONObject me = AppDriver.post("/app/userinfo!userinfo.action", "access_token",
                AppStorage.getValue("accessToken", "")).getJSONObject("data").getJSONObject("userinfo");
        // The platform login creates its own server user. That user is recognised by the nickname
        // prefix and the head-image path in its profile.
        assertTrue(me.getString("ausNickname").startsWith("QZone_"));
        assertTrue(me.getString("ausProfilephoto").contains("/files/head"));
    }

    @Test
    public void platformLoginAfterAWechatTapStillSignsIn() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // thirdPartyType is preset to the value the other platform button leaves, and then the
        // first platform button is tapped. Login must still complete, and the stored token must
        // resolve to a non-empty user id.
        login.thirdPartyType = "2"; // what a WeChat tap leaves behind
        login.findViewById(R.id.qq_login).performClick();
        AppDriver.startedActivity(MainGroup.class);
        assertTrue(AppDriver.userId(AppStorage.getValue("accessToken", "")).length() > 0);
    }

    @Test
    public void backBrowsesAsGuest() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Back skips login entirely: MainGroup opens, Login finishes and no access token is
        // stored.
        login.findViewById(R.id.back).performClick();
        AppDriver.startedActivity(MainGroup.class);
        assertTrue(login.isFinishing());
        assertEquals("", AppStorage.getValue("accessToken", ""));
    }
}
