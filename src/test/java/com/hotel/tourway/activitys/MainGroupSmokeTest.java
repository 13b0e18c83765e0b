package com.hotel.tourway.activitys;

import static org.junit.Assert.assertNotNull;

import com.hotel.tourway.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainGroupSmokeTest {

    @Test
    public void mainStarts() throws Exception {
        AppDriver.loggedIn("13800000001", "Ann");
        MainGroup main = Robolectric.buildActivity(MainGroup.class).setup().get();
        AppDriver.idleUntil(() -> true);
        assertNotNull(main.findViewById(com.hotel.tourway.R.id.root_container));
    }
}
