package com.hotel.tourway.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.AmendPassword;
import com.hotel.tourway.activitys.Login;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs from Mine › settings: change the password, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private String phone;

    /** Logs in a fresh account and opens Mine › settings. */
    private SettingFragment settings(MainGroup[] mainOut) throws Exception {
        phone = FragmentScreens.phone();
        AppDriver.loggedIn(phone, "Sid");
        MainGroup main = FragmentScreens.main();
        mainOut[0] = main;
        FragmentScreens.click(FragmentScreens.mine(main), R.id.mine_set_up);
        return FragmentScreens.top(main, SettingFragment.class);
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        SettingFragment settings = settings(new MainGroup[1]);
        View row = settings.getView().findViewById(R.id.update_login_password);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        AmendPassword amend = Robolectric.buildActivity(AmendPassword.class,
                AppDriver.startedActivity(AmendPassword.class)).setup().get();
        ((EditText) amend.findViewById(R.id.input_old_password)).setText("secret1");
        ((EditText) amend.findViewById(R.id.input_new_password)).setText("secret2");
        ((EditText) amend.findViewById(R.id.input_new_password_again)).setText("secret2");
        amend.findViewById(R.id.confirm).performClick();
        AppDriver.idleUntil(amend::isFinishing);
        assertTrue(AppDriver.post("/app/user!login.action", "ausLoginaccount", phone,
                "ausLoginpassword", EncryptUtils.encrypt("secret2")).getBoolean("success"));
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogin() throws Exception {
        FragmentScreens.click(settings(new MainGroup[1]), R.id.exit);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.startedActivity(Login.class);
        assertEquals("", AppStorage.getValue("accessToken", "?"));
        assertEquals("", AppStorage.getValue("uId", "?"));
    }
}
