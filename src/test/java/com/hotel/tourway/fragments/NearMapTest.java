package com.hotel.tourway.fragments;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.utils.AppStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The nearby map: people around my position as markers, a marker leading to that person. */
@RunWith(RobolectricTestRunner.class)
public class NearMapTest {

    @Test
    public void personNearbyIsAMarkerThatOpensTheProfile() throws Exception {
        AppDriver.loggedIn(FragmentScreens.phone(), "Ola");
        MainGroup main = FragmentScreens.main();
        AppDriver.locateAt(31.2304, 121.4737);
        AppDriver.idleUntil(() -> !AppStorage.getValue("home_lat", "").isEmpty());
        String lat = AppStorage.getValue("home_lat", ""), lng = AppStorage.getValue("home_lng", "");
        String nick = FragmentScreens.unique("Pia");
        AppDriver.post("/app/usergps!saveGPS.action", "access_token", FragmentScreens.account(nick),
                "augPositionx", lat, "augPositiony", lng);

        main.tabHost.setCurrentTab(1);
        AppDriver.idleUntil(() -> talk(main) != null);
        FragmentScreens.click(talk(main), R.id.location_image);
        NearMapFragment near = FragmentScreens.top(main, NearMapFragment.class);
        AppDriver.locateAt(31.2304, 121.4737);
        AppDriver.idleUntil(() -> near.mapLoaded);
        FragmentScreens.click(near, R.id.friend_title_show);

        // My position is the map's centre, and so is the person's marker: tap it.
        View map = near.getView().findViewById(R.id.map);
        AppDriver.idleUntil(() -> {
            tap(map);
            return main.getSupportFragmentManager().findFragmentById(R.id.root_container) instanceof UserProfileFragment;
        });
        FragmentScreens.waitShows(FragmentScreens.top(main, UserProfileFragment.class).getView(), nick);
    }

    private static Talk talk(MainGroup main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Talk && f.getView() != null) return (Talk) f;
        }
        return null;
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }
}
