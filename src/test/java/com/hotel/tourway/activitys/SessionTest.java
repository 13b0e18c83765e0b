/*
 * Checks how MainGroup handles the session: a guest who opens the fourth tab is sent to Login, a
 * stored token that the server rejects leads to Login with a message, and two presses of back
 * leave the app and clear cached files. The main helper builds the activity and idles once, so
 * that startup requests have run before the assertions.
 */
package com.hotel.tourway.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.AppStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The session on the main screen: being asked to log in, an expired token, leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private static MainGroup main() {
        MainGroup main = Robolectric.buildActivity(MainGroup.class).setup().get();
        AppDriver.idleUntil(() -> true);
        return main;
    }

    @Test
    public void guestOpeningMineIsAskedToLogIn() {
        MainGroup main = main();
        // A guest's switch to tab 3 is refused: the current tab stays at 0 and a dialog appears.
        // Confirming the dialog opens Login and finishes MainGroup.
        main.tabHost.setCurrentTab(3);
        assertEquals(0, main.tabHost.getCurrentTab());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.startedActivity(Login.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void expiredTokenShowsTheMessageAndOpensLogin() {
        // A token the server does not know. When MainGroup starts, the test expects the "Please
        // log in again" toast and Login to open.
        AppStorage.saveValue("accessToken", "expired-token");
        main();
        AppDriver.startedActivity(Login.class);
        assertEquals("Please log in again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        AppDriver.loggedIn("13844440001", "Xan");
        AppStorage.saveValue("HomePointPage", "1"); // first-run tips seen: nothing on the back stack
        MainGroup main = main();
        // A file placed in the cache directory before exiting. It must be gone once the second
        // back press finishes the activity.
        File cached = new File(AppStorage.cacheDir, "cached.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the press-again toast and leaves the activity running.
        // The second press finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertFalse(cached.exists());
    }
}
