/*
 * Checks how the app handles location in four tests, each with a fresh logged-in account on its
 * own phone number. AppDriver.locateAt grants the location permissions and feeds a GPS fix to the
 * shadow LocationManager. AppDriver.idleUntil then runs the main looper until the app's
 * asynchronous reaction shows. The tests cover a fix becoming the stored home point, a listed
 * place returning to the new-photo form, a twelve-second wait raising a toast, and a chat location
 * reaching its callback.
 */
package com.hotel.tourway.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.im.LocationNetworkActivity;
import com.hotel.tourway.fragments.SendOpusFragment;
import com.hotel.tourway.utils.AppStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

/** The position the app uses, the place of a new photo and a location sent in chat (AMap screens). */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * Every test injects this fix, and each assert allows 0.01 degrees of difference from it.
     */
    private static final double LAT = 31.2304, LNG = 121.4737;

    @Test
    public void hostPositionBecomesStoredHome() throws Exception {
        AppDriver.loggedIn("13810000001", "Lia");
        Robolectric.buildActivity(MainGroup.class).setup();
        AppDriver.locateAt(LAT, LNG);
        // home_lat stays empty until the app stores a position, so a non-empty value means the fix
        // was handled.
        AppDriver.idleUntil(() -> !AppStorage.getValue("home_lat", "").isEmpty());
        // AMap reports China's GCJ-02 coordinates: a few hundred metres from the GPS fix.
        assertEquals(LAT, Double.parseDouble(AppStorage.getValue("home_lat", "")), 0.01);
        assertEquals(LNG, Double.parseDouble(AppStorage.getValue("home_lng", "")), 0.01);
    }

    @Test
    public void chosenPlaceReturnsToNewPhoto() throws Exception {
        AppDriver.loggedIn("13810000002", "Mo");
        MainGroup main = Robolectric.buildActivity(MainGroup.class).setup().get();
        File photo = new File(main.getCacheDir(), "new.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40 by 30 JPEG, so the photo form gets a file it can decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        main.showSendOpusFragment(photo.getPath());
        // The fragment is added asynchronously, so the test waits until its tag can be found.
        AppDriver.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("SendOpus") != null);
        SendOpusFragment send = (SendOpusFragment) main.getSupportFragmentManager().findFragmentByTag("SendOpus");
        send.getView().findViewById(R.id.send_ads).performClick();
        // Clicking the address field starts SelectLocationMap; the test builds that activity
        // itself from the started intent.
        Intent pick = AppDriver.startedActivity(SelectLocationMap.class);

        SelectLocationMap map = Robolectric.buildActivity(SelectLocationMap.class, pick).setup().get();
        AppDriver.locateAt(LAT, LNG);
        RecyclerView pois = map.findViewById(R.id.recyclerview);
        // Row 1 is the one chosen, so at least two rows must be shown.
        AppDriver.idleUntil(() -> pois.getChildCount() > 1);
        View row = pois.getChildAt(1);
        // The title is read before the click so it can be compared with the address field
        // afterwards.
        String place = ((TextView) row.findViewById(R.id.title_show)).getText().toString();
        row.findViewById(R.id.poi_container).performClick();
        map.findViewById(R.id.confirm).performClick();
        AppDriver.idleUntil(() -> true);

        assertTrue(map.isFinishing());
        assertEquals(place, ((TextView) send.getView().findViewById(R.id.send_ads)).getText().toString());
    }

    @Test
    public void noFixWithinTwelveSecondsTellsTheUser() throws Exception {
        AppDriver.loggedIn("13810000004", "Oz");
        LocationNetworkActivity screen = Robolectric.buildActivity(LocationNetworkActivity.class).setup().get();
        // Advances the looper clock by twelve seconds with no fix injected; only the latest toast
        // is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(screen.getString(R.string.location_timeout), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatLocationIsSentAsMessage() throws Exception {
        AppDriver.loggedIn("13810000003", "Ned");
        LocationMessage[] sent = new LocationMessage[1];
        // Calls the app's registered location provider as a chat would; if onSuccess never runs,
        // sent[0] stays null and the getPoi call below throws.
        RongIM.getLocationProvider().onStartLocation(RuntimeEnvironment.getApplication(),
                new RongIM.LocationProvider.LocationCallback() {
                    @Override
                    public void onSuccess(LocationMessage message) {
                        sent[0] = message;
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
        Intent open = AppDriver.startedActivity(LocationNetworkActivity.class);
        LocationNetworkActivity screen = Robolectric.buildActivity(LocationNetworkActivity.class, open).setup().get();
        // The screen takes one fix, then stops locating and geocodes the point the map centres on.
        LocationManager lm = screen.getSystemService(LocationManager.class);
        // Waits until the screen has registered a listener, so the injected fix reaches it.
        AppDriver.idleUntil(() -> !shadowOf(lm).getLocationUpdateListeners().isEmpty());
        AppDriver.locateAt(LAT, LNG);
        // An empty listener list shows the screen took its fix and stopped; the next idle lets the
        // geocoding answer arrive.
        AppDriver.idleUntil(() -> shadowOf(lm).getLocationUpdateListeners().isEmpty());
        AppDriver.idleUntil(() -> true);
        // Confirming passes the message to the callback and finishes the screen.
        screen.findViewById(R.id.confirm).performClick();
        assertNotNull(sent[0].getPoi());
        assertEquals(LAT, sent[0].getLat(), 0.01);
        assertEquals(LNG, sent[0].getLng(), 0.01);
        assertTrue(screen.isFinishing());
    }
}
