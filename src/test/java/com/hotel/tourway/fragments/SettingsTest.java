/*
 * Drives the settings screen that the Mine tab's gear opens, through Robolectric, against the
 * server that AppDriver posts to. Each test starts from the @Before state: an account logged in as
 * "Me" with a phone number from FragmentScreens.phone(), the main activity built, and the
 * SettingFragment that top() finds. Tests then click rows, reach the next fragment with top() or
 * the next activity through AppDriver.startedActivity, and check toasts, dialogs and AppStorage,
 * or post to the server directly.
 */
package com.hotel.tourway.fragments;

import static com.hotel.tourway.fragments.FragmentScreens.click;
import static com.hotel.tourway.fragments.FragmentScreens.main;
import static com.hotel.tourway.fragments.FragmentScreens.mine;
import static com.hotel.tourway.fragments.FragmentScreens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.AmendPassword;
import com.hotel.tourway.activitys.Login;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.EncryptUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: the menu, password change, log out, feedback, quiet hours, the about page with its version check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The account's phone number, kept so that changePasswordFromSettings can log in again with it
     * on the server.
     */
    private String phone;
    private MainGroup main;
    private SettingFragment settings;

    /** Logged in, Mine › ⚙. */
    @Before
    public void openSettings() throws Exception {
        phone = FragmentScreens.phone();
        AppDriver.loggedIn(phone, "Me");
        main = main();
        click(mine(main), R.id.mine_set_up);
        settings = top(main, SettingFragment.class);
    }

    @Test
    public void settingsMenuShown() {
        assertTrue(FragmentScreens.texts(settings.getView()).contains(main.getString(R.string.setting)));
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        // The row must be visible, because performClick fires on a hidden view too, and the test
        // would then pass although no user could reach the row.
        View row = settings.getView().findViewById(R.id.update_login_password);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // The row click only records an intent, because Robolectric does not launch activities, so
        // the test builds AmendPassword itself from the intent that startedActivity returns.
        AmendPassword amend = Robolectric.buildActivity(AmendPassword.class,
                AppDriver.startedActivity(AmendPassword.class)).setup().get();
        ((EditText) amend.findViewById(R.id.input_old_password)).setText("secret1");
        ((EditText) amend.findViewById(R.id.input_new_password)).setText("secret2");
        ((EditText) amend.findViewById(R.id.input_new_password_again)).setText("secret2");
        amend.findViewById(R.id.confirm).performClick();
        // Waiting for the screen to finish lets the change request complete before the login check
        // below runs.
        AppDriver.idleUntil(amend::isFinishing);
        // Logging in with the new password, encrypted with EncryptUtils as the app sends it,
        // proves that the server stored the change and not only that the screen closed.
        assertTrue(AppDriver.post("/app/user!login.action", "ausLoginaccount", phone,
                "ausLoginpassword", EncryptUtils.encrypt("secret2")).getBoolean("success"));
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogin() {
        click(settings, R.id.exit);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The returned intent is not kept, so this call serves only as the check that logging out
        // opened Login.
        AppDriver.startedActivity(Login.class);
        // The default "?" differs from the expected "", so these asserts pass only when the keys
        // are present and emptied, not when they are missing.
        assertEquals("", AppStorage.getValue("accessToken", "?"));
        assertEquals("", AppStorage.getValue("uId", "?"));
    }

    @Test
    public void sendFeedback() {
        click(settings, R.id.comments_and_feedback);
        CommentsReportFragment feedback = top(main, CommentsReportFragment.class);
        click(feedback, R.id.submit);
        // Submitting with an empty box must give the prompt toast.
        assertEquals(main.getString(R.string.say_something_with_us), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.getView().findViewById(R.id.editText)).setText("Please add a night mode");
        click(feedback, R.id.submit);
        // The result is unused; the call only checks that SettingFragment is back on top after a
        // non-empty submit.
        top(main, SettingFragment.class);
    }

    @Test
    public void quietHoursSwitchIsKept() {
        click(settings, R.id.reminders_and_notifications);
        ReminderSettingsFragment reminders = top(main, ReminderSettingsFragment.class);
        Switch quiet = (Switch) reminders.getView().findViewById(R.id.trouble_free_switch);
        quiet.performClick();
        // Each click flips the stored value, "1" for on and "0" for off. Because the default is
        // "0", the second wait would also pass if the key were removed.
        AppDriver.idleUntil(() -> "1".equals(AppStorage.getValue("is_notification_quiet_hours", "0")));
        quiet.performClick();
        AppDriver.idleUntil(() -> "0".equals(AppStorage.getValue("is_notification_quiet_hours", "0")));
    }

    @Test
    public void aboutPageAndVersionCheck() {
        click(settings, R.id.about_APP);
        AboutFragment about = top(main, AboutFragment.class);
        WebView web = (WebView) about.getView().findViewById(R.id.webview);
        // Only the path's end is checked, so the test holds whatever host the page is loaded from.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/h5/about"));
        click(about, R.id.upload_version);
        AppDriver.idleUntil(() -> main.getString(R.string.update_latest).equals(ShadowToast.getTextOfLatestToast()));
        // With no update properties set, the check answers with the up-to-date toast, and the last
        // dialog shown must be gone by then.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The test's asserts show these properties shaping the check's answer: version 9.0 becomes
        // the dialog's title and the notes become its message.
        System.setProperty("umeng.update.version", "9.0");
        System.setProperty("umeng.update.notes", "Night mode");
        try {
            click(about, R.id.upload_version);
            AppDriver.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            // Cleared in finally so that a failed wait doesn't carry the update into later tests
            // in the same JVM.
            System.clearProperty("umeng.update.version");
            System.clearProperty("umeng.update.notes");
        }
        assertEquals("9.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Night mode", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
