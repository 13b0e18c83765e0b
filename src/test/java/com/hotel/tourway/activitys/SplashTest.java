/*
 * Checks where Splash leads: to Login when no token is stored, and to MainGroup after
 * AppDriver.loggedIn.
 */
package com.hotel.tourway.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void withoutTokenSplashGoesToLogin() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = null;
        // The loop alternates real 50 ms sleeps with advancing the main looper by 100 ms, for up
        // to 100 rounds. That is about 5 s of real time and 10 s of looper time, and it stops as
        // soon as a started intent appears. If none appears, next stays null and the assertion
        // below fails on it.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withTokenSplashGoesToMain() throws Exception {
        com.hotel.tourway.AppDriver.loggedIn("13855550001", "Sam");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        com.hotel.tourway.AppDriver.startedActivity(MainGroup.class);
        org.junit.Assert.assertTrue(splash.isFinishing());
    }
}
