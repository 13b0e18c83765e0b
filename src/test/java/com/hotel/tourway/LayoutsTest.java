package com.hotel.tourway;

import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.hotel.tourway.activitys.MainGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

/** Every layout of the app (not its libraries') inflates in the app's main activity, into a parent as the screens and lists do. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppDriver.loggedIn("13800000002", "Lay");
        StringBuilder failed = new StringBuilder();
        int tried = 0;
        for (Field f : R.layout.class.getFields()) {
            if (!new File("src/main/res/layout", f.getName() + ".xml").exists()) continue;
            tried++;
            try { // a fresh activity each: a layout's <fragment>s are added to its activity, once
                MainGroup activity = Robolectric.buildActivity(MainGroup.class).setup().get(); // shows main_group
                if (!f.getName().equals("main_group")) {
                    activity.getLayoutInflater().inflate(f.getInt(null), new FrameLayout(activity), false);
                }
            } catch (Exception | Error e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                failed.append("\n").append(f.getName()).append(": ").append(trace);
            }
        }
        assertTrue("no layouts found", tried > 0);
        assertTrue("layouts that fail to inflate:" + failed, failed.length() == 0);
    }
}
