/*
 * Robolectric tests for the nearby map. tapPeopleMarker sets the device location, waits for the
 * app to store it, saves each given account's GPS at those same stored values, opens Talk's
 * location screen and the people view, then taps the map's centre until the wanted screen is in
 * root_container. With one account the marker opens UserProfileFragment; with two at the same spot
 * it opens NearFriendsFragment, whose rows show name, distance and follow state.
 */
package com.hotel.tourway.fragments;

import static org.junit.Assert.assertEquals;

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

import java.util.Arrays;

/** The nearby map: people around my position as markers, a marker leading to that person or to the people at that spot. */
@RunWith(RobolectricTestRunner.class)
public class NearMapTest {

    @Test
    public void personNearbyIsAMarkerThatOpensTheProfile() throws Exception {
        AppDriver.loggedIn(FragmentScreens.phone(), "Ola");
        MainGroup main = FragmentScreens.main();
        String nick = FragmentScreens.unique("Pia");
        // A single account at the spot makes the marker open that person's profile.
        tapPeopleMarker(main, UserProfileFragment.class, FragmentScreens.account(nick));
        FragmentScreens.waitShows(FragmentScreens.top(main, UserProfileFragment.class).getView(), nick);
    }

    @Test
    public void peopleAtOneSpotListNameDistanceAndFollowState() throws Exception {
        String me = AppDriver.loggedIn(FragmentScreens.phone(), "Ola");
        MainGroup main = FragmentScreens.main();
        String pia = FragmentScreens.unique("Pia"), piaToken = FragmentScreens.account(pia), quy = FragmentScreens.unique("Quy");
        // Only Pia is followed, so the two rows differ in their follow text.
        AppDriver.post("/app/user!operationOfFollower.action", "access_token", me,
                "afosAususerid", AppDriver.userId(piaToken), "operationId", "1");
        tapPeopleMarker(main, NearFriendsFragment.class, piaToken, FragmentScreens.account(quy));
        View list = FragmentScreens.top(main, NearFriendsFragment.class).getView();
        // The name view's parent is the row, and its texts come in order: name, distance ("0m", as
        // both share my stored position), follow state.
        assertEquals(Arrays.asList(pia, "Master 0m", "Following"), FragmentScreens.texts((View) FragmentScreens.withText(list, pia).getParent()));
        assertEquals(Arrays.asList(quy, "Master 0m", "Follow"), FragmentScreens.texts((View) FragmentScreens.withText(list, quy).getParent()));
    }

    /** Puts the accounts at my position, opens Talk › location › people, taps their marker until the screen opens. */
    private static void tapPeopleMarker(MainGroup main, Class<? extends Fragment> opens, String... tokens) throws Exception {
        AppDriver.locateAt(31.2304, 121.4737);
        // The accounts must be saved at the very strings the app stored, which makes their
        // distance zero.
        AppDriver.idleUntil(() -> !AppStorage.getValue("home_lat", "").isEmpty());
        String lat = AppStorage.getValue("home_lat", ""), lng = AppStorage.getValue("home_lng", "");
        for (String token : tokens) {
            AppDriver.post("/app/usergps!saveGPS.action", "access_token", token, "augPositionx", lat, "augPositiony", lng);
        }

        main.tabHost.setCurrentTab(1);
        AppDriver.idleUntil(() -> talk(main) != null);
        FragmentScreens.click(talk(main), R.id.location_image);
        NearMapFragment near = FragmentScreens.top(main, NearMapFragment.class);
        // The location is set again once the map screen is open, before waiting for mapLoaded.
        AppDriver.locateAt(31.2304, 121.4737);
        AppDriver.idleUntil(() -> near.mapLoaded);
        FragmentScreens.click(near, R.id.friend_title_show);

        // My position is the map's centre, and so is the people's marker: tap it.
        View map = near.getView().findViewById(R.id.map);
        // Markers may come after the map has loaded, so each poll taps again until root_container
        // holds an instance of opens.
        AppDriver.idleUntil(() -> {
            tap(map);
            return opens.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.root_container));
        });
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
        // A down and an up at the centre, 50 ms apart, with no move between them.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }
}
