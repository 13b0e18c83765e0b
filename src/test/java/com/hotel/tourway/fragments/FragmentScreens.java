package com.hotel.tourway.fragments;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Shared steps of the screen tests: accounts and data on the server, the main screen, what a screen shows. */
final class FragmentScreens {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private FragmentScreens() {
    }

    /** A fresh phone number (the server keeps its state for the whole run). */
    static String phone() {
        return String.format("137%08d", NEXT.incrementAndGet());
    }

    static String unique(String base) {
        return base + " " + NEXT.incrementAndGet();
    }

    /** Registers another account; returns its token. */
    static String account(String nick) throws Exception {
        return AppDriver.register(phone(), "secret1", nick);
    }

    /** Publishes a photo work (into the given communities, comma separated); returns its id. */
    static int publish(String token, String description, String communityIds) throws Exception {
        JSONObject r = AppDriver.post("/app/photoWorks!publish.action", "access_token", token,
                "apwFullimage", "works/" + NEXT.incrementAndGet() + ".jpg", "apwDescription", description,
                "apwPublishaddress", "Lake Road", "acplAcscommunityids", communityIds);
        return r.getJSONObject("data").getInt("apwPhotoworksid");
    }

    /** Creates a community owned by the token's user (who needs a work); returns its id. */
    static String community(String token, String name, String description) throws Exception {
        publish(token, "first", "");
        return AppDriver.post("/app/community!add.action", "access_token", token, "acsName", name,
                "acsDescription", description, "acsCoverimage", "cover.jpg")
                .getJSONObject("data").getString("acsCommunityid");
    }

    /** Has the user apply to the community and its owner agree. */
    static void join(String token, String ownerToken, String communityId) throws Exception {
        AppDriver.post("/app/community!join.action", "access_token", token, "acuAcscommunityid", communityId);
        AppDriver.post("/app/rcmessage!messageProcess.action", "access_token", ownerToken,
                "id", AppDriver.userId(token), "isAgree", "1");
    }

    /** Starts the main screen for a stored login and lets its first requests finish. */
    static MainGroup main() {
        MainGroup main = Robolectric.buildActivity(MainGroup.class).setup().get();
        AppDriver.idleUntil(() -> true);
        return main;
    }

    /** The Mine tab, once its profile has loaded. */
    static Mine mine(MainGroup main) {
        main.tabHost.setCurrentTab(3);
        Mine mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Mine) mine = (Mine) f;
        }
        assertNotNull(mine);
        TextView nick = (TextView) mine.getView().findViewById(R.id.nick_name_show);
        AppDriver.idleUntil(() -> nick.getText().length() > 0);
        return mine;
    }

    /** The fragment of a main tab (0 home, 1 talk, 2 activities, 3 mine), that tab shown. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(MainGroup main, int index, Class<T> type) {
        main.tabHost.setCurrentTab(index);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Clicks a view of a fragment and lets the app work. */
    static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        AppDriver.idleUntil(() -> true);
    }

    /** The fragment on top of the main screen. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T top(MainGroup main, Class<T> type) {
        AppDriver.idleUntil(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.root_container)));
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }

    /** Waits until a shown text of the view tree contains the given text. */
    static void waitShows(View root, String text) {
        AppDriver.idleUntil(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            return texts(root).stream().anyMatch(t -> t.contains(text));
        });
    }

    /** The texts of the shown TextViews of a view tree. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The shown view under root whose text is exactly the given text. */
    static View withText(View root, String text) {
        waitShows(root, text);
        return find(root, text);
    }

    /** Waits until the view tree, laid out, holds a view with the id; returns it. */
    static View view(View root, int id) {
        AppDriver.idleUntil(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            return root.findViewById(id) != null;
        });
        return root.findViewById(id);
    }

    /** Every view with the id under root. */
    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
