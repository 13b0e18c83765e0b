/*
 * Exercises registration reached from Login. There are two paths: by phone (Register, SMS code,
 * password, then the nickname screen) and by e-mail (EMailRegister, then the same nickname
 * screen). A third test opens the user agreement. The login field keeps the Login that began the
 * flow, so the shared register helper can check that Login finishes once MainGroup opens. Codes
 * are read from TourwayServer, and profiles are read back from the server with the stored access
 * token.
 */
package com.hotel.tourway.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.fragments.AuthorityFragment;
import com.hotel.tourway.server.TourwayServer;
import com.hotel.tourway.utils.AppStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs from Login › register: by phone and SMS code, by e-mail, reading the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Set only by openRegister. register() reads it, so any test that calls register() must have
     * gone through openRegister first, or login is still null.
     */
    private Login login;

    /** Login › register_user: the phone registration screen. */
    private Register openRegister() {
        login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.register_user).performClick();
        // Register is rebuilt from the intent Login started, so it carries the extras Login
        // passed.
        return Robolectric.buildActivity(Register.class, AppDriver.startedActivity(Register.class)).setup().get();
    }

    /**
     * Generic form of the same step: build and start the activity of the given type from the
     * intent AppDriver saw started. Each screen therefore gets what its predecessor passed.
     */
    private static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, AppDriver.startedActivity(type)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Register › phone › get code: the code the server sent. */
    private static String requestCode(Register register, String phone) {
        type(register, R.id.input_phone_num, phone);
        register.findViewById(R.id.get_verification_code).performClick();
        // The code arrives asynchronously, so the helper waits until the server has recorded one
        // for this phone before returning it.
        AppDriver.idleUntil(() -> TourwayServer.lastSmsCode(phone, "1") != null);
        return TourwayServer.lastSmsCode(phone, "1");
    }

    /**
     * Returns the data.userinfo object of the profile fetched with the stored token. With no token
     * saved, an empty string is sent.
     */
    private static JSONObject myProfile() throws Exception {
        return AppDriver.post("/app/userinfo!userinfo.action", "access_token", AppStorage.getValue("accessToken", ""))
                .getJSONObject("data").getJSONObject("userinfo");
    }

    /**
     * Types the nickname and taps agree-and-register. Registration counts as done only when
     * MainGroup starts and the Login from openRegister is finishing.
     */
    private void register(NickeNameAndSex names, String nickname) {
        type(names, R.id.input_nickname_s, nickname);
        names.findViewById(R.id.agree_and_register).performClick();
        AppDriver.startedActivity(MainGroup.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneAndSmsCodeRegisterAndLogIn() throws Exception {
        Register register = openRegister();
        String code = requestCode(register, "13833330001");
        type(register, R.id.input_new_code, code);
        type(register, R.id.input_password, "secret1");
        register.findViewById(R.id.next).performClick();
        register(next(NickeNameAndSex.class), "Rita");
        assertEquals("Rita", myProfile().getString("ausNickname"));
        // A phone registration also saves the phone as the login account.
        assertEquals("13833330001", AppStorage.getValue("loginWord", ""));
    }

    @Test
    public void wrongSmsCodeShowsTheServerMessage() {
        Register register = openRegister();
        String code = requestCode(register, "13833330002");
        // Picks a code that surely differs from the real one. If the server sent "1234", "4321" is
        // typed; otherwise "1234" is typed, so a sent "5678" gets "1234".
        type(register, R.id.input_new_code, code.equals("1234") ? "4321" : "1234");
        type(register, R.id.input_password, "secret1");
        register.findViewById(R.id.next).performClick();
        // The refusal text comes from the server's reply, so the test polls for that toast.
        AppDriver.idleUntil(() -> "The verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Register › e-mail register › next: the nickname screen. */
    private NickeNameAndSex emailNames(String email) {
        // Starts from openRegister so that login is set before register() checks it.
        openRegister().findViewById(R.id.email_register).performClick();
        EMailRegister mail = next(EMailRegister.class);
        type(mail, R.id.input_email, email);
        type(mail, R.id.input_password, "secret1");
        mail.findViewById(R.id.next).performClick();
        return next(NickeNameAndSex.class);
    }

    @Test
    public void emailRegisters() throws Exception {
        register(emailNames("eve@mail.example"), "Eve");
        assertEquals("Eve", myProfile().getString("ausNickname"));
        // Logging in with the e-mail field instead of the account field shows that the server
        // stored the password under the e-mail address.
        JSONObject relogin = AppDriver.post("/app/user!login.action", "ausEmail", "eve@mail.example",
                "ausLoginpassword", com.hotel.tourway.utils.EncryptUtils.encrypt("secret1"));
        assertTrue(relogin.getBoolean("success"));
    }

    @Test
    public void agreementOpensInAWebView() {
        NickeNameAndSex names = emailNames("ann@mail.example");
        names.findViewById(R.id.agreement).performClick();
        // The agreement fragment is added asynchronously. The test waits until it occupies
        // root_container before looking up its WebView and the URL it loaded.
        AppDriver.idleUntil(() -> names.getSupportFragmentManager().findFragmentById(R.id.root_container) instanceof AuthorityFragment);
        WebView web = names.findViewById(R.id.web_view);
        assertEquals("http://web.travelapp.example/h5/agreement", shadowOf(web).getLastLoadedUrl());
    }
}
