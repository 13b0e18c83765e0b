package com.hotel.tourway;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hotel.tourway.activitys.ForgetPassword;
import com.hotel.tourway.activitys.Login;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.activitys.Register;
import com.hotel.tourway.activitys.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The screens on a phone of 360 by 740 dp, drawn natively, walked by touch from the start: each
 * control that the code handles on a screen has a size, lies on the screen and is what a touch at
 * its centre reaches, and each screen takes the touches on its own empty parts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = {ScreenWalkTest.DeviceTabHost.class, ScreenWalkTest.DeviceTabSpec.class})
public class ScreenWalkTest {

    /** The device's own TabHost, in place of Robolectric's stand-in that never shows or hides a tab. */
    @Implements(TabHost.class)
    public static class DeviceTabHost extends ShadowViewGroup {
    }

    @Implements(className = "android.widget.TabHost$TabSpec")
    public static class DeviceTabSpec {
    }

    private final StringBuilder faults = new StringBuilder();

    @Test
    public void everyScreenWithinThreeTouchesIsUsable() throws Exception {
        open(Splash.class, null);
        Login login = open(Login.class, AppDriver.startedActivity(Login.class));
        check(login, "Login");
        touch(login, login.findViewById(R.id.register_user));
        check(open(Register.class, AppDriver.startedActivity(Register.class)), "Register");
        touch(login, login.findViewById(R.id.forget_password));
        check(open(ForgetPassword.class, AppDriver.startedActivity(ForgetPassword.class)), "ForgetPassword");

        String other = AppDriver.register("13866660001", "secret1", "Ann");
        AppDriver.post("/app/photoWorks!publish.action", "access_token", other, "apwFullimage", "works/1.jpg",
                "apwDescription", "Harbour", "apwPublishaddress", "Lake Road", "acplAcscommunityids", "");
        AppDriver.register("13866660002", "secret1", "Walker");
        ((EditText) login.findViewById(R.id.input_phone_num)).setText("13866660002");
        ((EditText) login.findViewById(R.id.input_password)).setText("secret1");
        touch(login, login.findViewById(R.id.login_now));
        MainGroup main = open(MainGroup.class, AppDriver.startedActivity(MainGroup.class));

        for (int id : new int[] {R.id.point_wifi_btn, R.id.point_location_btn, R.id.point_camera_btn}) {
            AppDriver.idleUntil(() -> main.findViewById(id) != null && main.findViewById(id).isShown());
            check(main, added(main, "first-run prompt"), "first-run prompt");
            touch(main, main.findViewById(id));
        }
        check(main, "Home");
        touch(main, rowOf(main.findViewById(R.id.photo_works_recyclerview)));
        checkAdded(main, "photo work");
        touch(main, main.findViewById(R.id.search));
        checkAdded(main, "Search");
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        String[] names = {"Home", "Talk", "Activities", "Mine"};
        for (int tab : new int[] {1, 2, 3, 0}) {
            touch(main, tabs.getChildTabViewAt(tab));
            assertTrue("tab " + names[tab] + " not reached by a touch", main.tabHost.getCurrentTab() == tab);
            check(main, names[tab]);
        }
        touch(main, tabs.getChildTabViewAt(3));
        touch(main, main.findViewById(R.id.mine_set_up));
        checkAdded(main, "Settings");
        touch(main, tabs.getChildTabViewAt(1));
        touch(main, main.findViewById(R.id.group_container));
        checkAdded(main, "Groups");
        assertTrue("faults on a 360x740 dp screen:" + faults, faults.length() == 0);
    }

    /**
     * Starts the activity. Drawn natively, a shown picture starts its decoding, which needs the
     * native image library that a device has and this JVM lacks; each activity starts Fresco
     * anew, and its pictures stay unloaded.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        Fresco.getImagePipeline().pause();
        T activity = controller.start().postCreate(null).resume().visible().get();
        AppDriver.idleUntil(() -> true);
        return activity;
    }

    /** A touch, down and up, at the view's centre, as the screen dispatches it. */
    private void touch(Activity activity, View view) {
        assertNotNull("no view to touch", view);
        int[] at = centre(view);
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        AppDriver.idleUntil(() -> true);
    }

    /** Checks the screen that the last touch added over the main screen, then goes back from it. */
    private void checkAdded(FragmentActivity activity, String screen) {
        check(activity, added(activity, screen), screen);
        activity.getSupportFragmentManager().popBackStackImmediate();
    }

    /** The view of the screen added last over the main screen. */
    private static View added(FragmentActivity activity, String screen) {
        Fragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.root_container && f.getView() != null) top = f;
        }
        assertNotNull(screen + " not reached by a touch", top);
        return top.getView();
    }

    private void check(Activity activity, String screen) {
        check(activity, activity.findViewById(android.R.id.content), screen);
    }

    private void check(Activity activity, View screen, String name) {
        View root = activity.getWindow().getDecorView();
        int[] middle = centre(screen);
        if (!inside(reached(root, middle[0], middle[1]), screen)) faults.append("\n").append(name).append(": lets touches through");
        checkControls(root, screen, name);
    }

    private void checkControls(View root, View view, String screen) {
        if (view.getVisibility() != View.VISIBLE || view instanceof com.amap.api.maps.MapView) return; // the map is a device's
        if (view.hasOnClickListeners() || view instanceof EditText) {
            String control = screen + " " + (view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                    : view.getResources().getResourceEntryName(view.getId()));
            int[] at = centre(view);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.append("\n").append(control).append(": 0 px");
            } else if (!scrolledAway(view)) {
                View hit = reached(root, at[0], at[1]);
                if (at[0] >= root.getWidth() || at[1] >= root.getHeight()) {
                    faults.append("\n").append(control).append(": off the screen");
                } else if (!inside(hit, view) && !inside(view, hit)) {
                    faults.append("\n").append(control).append(": covered");
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) checkControls(root, ((ViewGroup) view).getChildAt(i), screen);
        }
    }

    /** A view that a list or scroll view holds out of sight is reached by scrolling first. */
    private static boolean scrolledAway(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof android.widget.ScrollView || p instanceof android.support.v7.widget.RecyclerView
                    || p instanceof android.widget.AbsListView || p instanceof android.support.v4.view.ViewPager) {
                return !view.getGlobalVisibleRect(new android.graphics.Rect());
            }
        }
        return false;
    }

    /** The view that takes a touch at the point: the top-most clickable one, as dispatch finds it. */
    private static View reached(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = reached(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) return hit;
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean inside(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) return true;
        }
        return false;
    }

    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /** The first row of a list, once the list shows one. */
    private static View rowOf(android.support.v7.widget.RecyclerView list) {
        AppDriver.idleUntil(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }
}
