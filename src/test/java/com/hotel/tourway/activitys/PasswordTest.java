/*
 * Walks the forgotten-password flow, going from Login through ForgetPassword to AmendPassword.
 * resetScreen registers a user, asks for a code, reads the code that TourwayServer recorded for
 * that phone, and returns the new-password screen. Tests then set new passwords and check both the
 * locally saved password and a fresh server login. Each activity in the chain is built from the
 * intent its predecessor started, as captured by AppDriver.startedActivity, so it receives the
 * extras that were passed along.
 */
package com.hotel.tourway.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.server.TourwayServer;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login › forgot password: a new password by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Sets the text of the EditText with the given id on any activity. The cast fails if that id
     * is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Login › forget password › phone, code from the server › next: the new-password screen. */
    private static AmendPassword resetScreen(String phone) throws Exception {
        AppDriver.register(phone, "secret1", "Fay");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.forget_password).performClick();
        // Building ForgetPassword from the captured intent keeps whatever extras Login put on it,
        // which an empty intent would drop.
        ForgetPassword forget = Robolectric.buildActivity(ForgetPassword.class,
                AppDriver.startedActivity(ForgetPassword.class)).setup().get();
        type(forget, R.id.input_phone_num, phone);
        forget.findViewById(R.id.get_verification_code).performClick();
        // The code request completes asynchronously. Polling until the server has recorded a code
        // keeps lastSmsCode from returning null on the next line.
        AppDriver.idleUntil(() -> TourwayServer.lastSmsCode(phone, "2") != null);
        type(forget, R.id.input_sms_code, TourwayServer.lastSmsCode(phone, "2"));
        forget.findViewById(R.id.next).performClick();
        return Robolectric.buildActivity(AmendPassword.class, AppDriver.startedActivity(AmendPassword.class)).setup().get();
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        AmendPassword amend = resetScreen("13866660001");
        // The screen reached by the SMS route hides the old-password field, so only the two
        // new-password fields are filled in.
        assertEquals(View.GONE, amend.findViewById(R.id.input_old_password).getVisibility());
        type(amend, R.id.input_new_password, "secret9");
        type(amend, R.id.input_new_password_again, "secret9");
        amend.findViewById(R.id.confirm).performClick();
        AppDriver.startedActivity(Login.class);
        // Both sides must agree: the new password is saved locally as "loginPass", and a direct
        // server login with the encrypted new password succeeds.
        assertEquals("secret9", AppStorage.getValue("loginPass", ""));
        assertTrue(AppDriver.post("/app/user!login.action", "ausLoginaccount", "13866660001",
                "ausLoginpassword", EncryptUtils.encrypt("secret9")).getBoolean("success"));
    }

    @Test
    public void differingNewPasswordsAreRefusedBeforeSending() throws Exception {
        AmendPassword amend = resetScreen("13866660002");
        type(amend, R.id.input_new_password, "secret9");
        type(amend, R.id.input_new_password_again, "secret8");
        amend.findViewById(R.id.confirm).performClick();
        // The mismatch toast must already be showing right after the click, before any idling,
        // which shows the check happens on the screen itself.
        assertEquals(amend.getString(R.string.different_password), ShadowToast.getTextOfLatestToast());
        // Lets any pending request finish before the server is asked. The failed login with
        // "secret9" then shows that the password was not changed there.
        AppDriver.idleUntil(() -> true);
        assertFalse(AppDriver.post("/app/user!login.action", "ausLoginaccount", "13866660002",
                "ausLoginpassword", EncryptUtils.encrypt("secret9")).getBoolean("success"));
    }

    /** Next with no code, then get-code again during the countdown: no second SMS, the first code still works. */
    @Test
    public void codeIsNotSentAgainDuringCountdown() throws Exception {
        String phone = "13866660003";
        AppDriver.register(phone, "secret1", "Fay");
        // This test starts ForgetPassword directly rather than going through Login.
        ForgetPassword forget = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        type(forget, R.id.input_phone_num, phone);
        forget.findViewById(R.id.get_verification_code).performClick();
        AppDriver.idleUntil(() -> TourwayServer.lastSmsCode(phone, "2") != null);
        String code = TourwayServer.lastSmsCode(phone, "2");
        forget.findViewById(R.id.next).performClick();
        // Next with the code field still empty shows the code-required toast and does not advance.
        assertEquals(forget.getString(R.string.code_non_empty), ShadowToast.getTextOfLatestToast());
        // A second get-code tap while the countdown runs. The final assertion checks that the
        // recorded code is still the first one and that this first code was accepted by next.
        forget.findViewById(R.id.get_verification_code).performClick();
        type(forget, R.id.input_sms_code, code);
        forget.findViewById(R.id.next).performClick();
        AppDriver.startedActivity(AmendPassword.class);
        assertEquals(code, TourwayServer.lastSmsCode(phone, "2"));
    }
}
