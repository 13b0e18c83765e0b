package com.hotel.tourway.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.hotel.tourway.AppDriver;
import com.hotel.tourway.utils.AppStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapsProbeTest {
    @Test
    public void probe() throws Exception {
        AppDriver.loggedIn("13800000091", "Probe");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.2304); l.setLongitude(121.4737); l.setAccuracy(5); l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
        MainGroup main = Robolectric.buildActivity(MainGroup.class).setup().get();
        for (int i = 0; i < 40; i++) {
            AppDriver.idleUntil(() -> true);
            Thread.sleep(200);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(new Location(l));
            System.out.println("PROBE " + i + " lat=" + AppStorage.getValue("home_lat", "?") + " city=" + AppStorage.getValue("home_city", "?")+ " addr=" + AppStorage.getValue("home_address", "?"));
        }
    }
}
