/*
 * Robolectric tests that drive MainGroup against the backend reached through AppDriver and check
 * the Home tab and the screens its section titles open. Each test posts the photographers, works
 * or activities it needs, starts MainGroup as a newly logged-in viewer with startHome, then waits
 * with idleUntil before reading views. The helpers walk the view tree: texts flattens it, rows
 * binds every adapter position so rows that are not laid out can still be read, row and withText
 * find a view by exact text, and top reads whatever screen sits in root_container. Most tests use
 * their own phone numbers, and the dailyPicks test reads its expected total from the server rather
 * than assuming how many works exist.
 */
package com.hotel.tourway.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.Login;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The Home tab and the lists opened from its section titles. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** All texts shown under a view, each followed by '|'. */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // A TextView's text comes before its children's, so a group holding TextViews "A" and "B"
        // gives "A|B|".
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** Each row of a list as the user sees it on scrolling to it: a view bound by the list's adapter. */
    @SuppressWarnings("unchecked")
    static List<View> rows(RecyclerView list, RecyclerView.Adapter a) {
        List<View> rows = new ArrayList<>();
        // A null adapter gives an empty list instead of throwing.
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            // Every position gets a fresh holder of its own view type, so lists that mix row
            // layouts bind the right one for each position.
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            rows.add(h.itemView);
        }
        return rows;
    }

    /** The first row showing the text, of a list (and its own adapter, for a pull-to-refresh list), or null. */
    static View row(RecyclerView list, String text, RecyclerView.Adapter... inner) {
        // Only the first extra argument is read, and when given it replaces list.getAdapter(); the
        // pull-to-refresh lists are always given their fragment's adapter field.
        for (View r : rows(list, inner.length > 0 ? inner[0] : list.getAdapter())) if (withText(r, text) != null) return r;
        return null;
    }

    /** The view under root whose text is the given one. */
    static View withText(View root, String text) {
        // contentEquals needs the whole text to match, so "Kate" does not match "Kate Smith"; the
        // search is depth-first and returns the first match in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static Fragment top(MainGroup main) {
        // The screen pushed over the tabs, or null when none is pushed, which the tips test relies
        // on.
        return main.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }

    static Home home(MainGroup main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Home) return (Home) f;
        }
        // Failing here gives a clear message instead of a NullPointerException further on.
        throw new AssertionError("no Home tab");
    }

    /** Registers a photographer and publishes one work of the type; returns the token. */
    static String author(String phone, String nick, String description, String type) throws Exception {
        // Every author gets the password "secret1"; only the returned token is used afterwards.
        String token = AppDriver.register(phone, "secret1", nick);
        publish(token, description, type);
        return token;
    }

    static void publish(String token, String description, String type) throws Exception {
        AppDriver.post("/app/photoWorks!publish.action", "access_token", token, "apwFullimage", "works/w.jpg",
                "apwDescription", description, "apwPublishaddress", "Old Town", "apwCategory", type);
    }

    /** MainGroup as a logged-in viewer, with the Home feed loaded. */
    static MainGroup startHome(String viewerPhone) throws Exception {
        // The viewer logs in before MainGroup is built, so the activity starts with that session.
        AppDriver.loggedIn(viewerPhone, "Viewer");
        MainGroup main = Robolectric.buildActivity(MainGroup.class).setup().get();
        RecyclerView works = home(main).getView().findViewById(R.id.photo_works_recyclerview);
        // The wait ends only once the works list has a row, so every test publishes at least one
        // work before calling this.
        AppDriver.idleUntil(() -> works.getAdapter() != null && works.getAdapter().getItemCount() > 0);
        return main;
    }

    @Test
    public void homeShowsBannersWorksActivitiesAndMasters() throws Exception {
        author("13811110001", "Kate", "Sunrise over the lake", "1");
        AppDriver.post("/admin/activity", "aasActivitytitle", "Lake Walk", "aasActivitydescription", "Walk and shoot",
                "aasCompanydescription", "Lake Club", "aasAwardsInfo", "A camera", "aasDefaultcoverimage", "covers/lake.jpg",
                "aasEndtime", "2099-01-01 00:00:00");
        MainGroup main = startHome("13811110002");
        View home = home(main).getView();
        View work = row(home.findViewById(R.id.photo_works_recyclerview), "Kate");
        assertNotNull(work);
        View act = row(home.findViewById(R.id.activity_recyclerview), "Lake Walk");
        // The end time "2099-01-01 00:00:00" should appear as " 99-01-01" followed by a line break
        // and the awards text; the assertion message holds the row's full text so a failure shows
        // what was shown instead.
        assertTrue(texts(act), texts(act).contains("Lake Club ") && texts(act).contains(" 99-01-01\nA camera|"));
        assertNotNull(row(home.findViewById(R.id.masteruser_recyclerview), "Kate"));
        assertTrue(texts(home.findViewById(R.id.slider)).contains("Lake Walk|"));
        // root_container here is the id inside the row's own layout, not the activity's container
        // that top reads.
        work.findViewById(R.id.root_container).performClick();
        AppDriver.idleUntil(() -> top(main) instanceof PhotoWorksDetailFragment);
    }

    @Test
    public void sliderShowsTheBannersAndTheListEveryActivity() throws Exception {
        author("13811110061", "Nia", "Pier", "1");
        // Six activities, one more than the slider shows.
        for (int i = 1; i <= 6; i++) {
            AppDriver.post("/admin/activity", "aasActivitytitle", "Walk " + i, "aasDefaultcoverimage", "covers/walk.jpg", "aasEndtime", "2099-01-01 00:00:00");
        }
        MainGroup main = startHome("13811110062");
        View home = home(main).getView();
        RecyclerView list = home.findViewById(R.id.activity_recyclerview);
        assertEquals(6, list.getAdapter().getItemCount());
        // The list holds all six, but the pager indicator has five dots, so the slider carries at
        // most five banners.
        assertEquals(5, ((SliderLayout) home.findViewById(R.id.slider)).getPagerIndicator().getChildCount());
    }

    @Test
    public void firstHomeAnswerShowsTheTipsOnce() throws Exception {
        author("13811110011", "Tom", "Bridge", "1");
        MainGroup main = startHome("13811110012");
        // The first Home answer pushes the tips screen over the tabs.
        AppDriver.idleUntil(() -> top(main) instanceof PointPageFragment);
        View tips = top(main).getView();
        tips.findViewById(R.id.point_wifi_btn).performClick();
        tips.findViewById(R.id.point_location_btn).performClick();
        // The camera step is checked after the wifi and location buttons have been tapped.
        assertEquals(View.VISIBLE, tips.findViewById(R.id.point_camera_container).getVisibility());
        tips.findViewById(R.id.point_camera_btn).performClick();
        // The camera tap is the last step, and it removes the tips screen.
        assertNull(top(main));

        MainGroup again = startHome("13811110013");
        // A single idle pass lets pending work run; the tips must not return for a later start,
        // even with a different viewer.
        AppDriver.idleUntil(() -> true);
        assertNull(top(again));
    }

    @Test
    public void mastersListFollowsAPhotographer() throws Exception {
        author("13811110021", "Mira", "Harbour", "1");
        MainGroup main = startHome("13811110022");
        home(main).getView().findViewById(R.id.masteruser_title).performClick();
        AppDriver.idleUntil(() -> top(main) instanceof MasterUserFragment
                && row(((MasterUserFragment) top(main)).recyclerView, "Mira", ((MasterUserFragment) top(main)).adapter) != null);
        MasterUserFragment masters = (MasterUserFragment) top(main);
        row(masters.recyclerView, "Mira", masters.adapter).findViewById(R.id.follow_user).performClick();
        // The follow button's text turning to "Following" marks the server's answer.
        AppDriver.idleUntil(() -> "Following".contentEquals(((TextView) row(masters.recyclerView, "Mira", masters.adapter)
                .findViewById(R.id.follow_user)).getText()));
        assertEquals("Followed", ShadowToast.getTextOfLatestToast());
        // The server's own follower list for the stored token confirms that the follow was saved,
        // not only shown.
        String follows = AppDriver.post("/app/user!myFollowers.action", "access_token",
                com.hotel.tourway.utils.AppStorage.getValue("accessToken", "")).toString();
        assertTrue(follows, follows.contains("Mira"));
    }

    @Test
    public void dailyPicksShowTheWorks() throws Exception {
        author("13811110031", "Leo", "Dunes at dusk", "1");
        MainGroup main = startHome("13811110032");
        home(main).getView().findViewById(R.id.photoworks_title).performClick();
        AppDriver.idleUntil(() -> top(main) instanceof DailyPicksFragment
                && row(((DailyPicksFragment) top(main)).recyclerView, "Leo", ((DailyPicksFragment) top(main)).adapter) != null);
        View row = row(((DailyPicksFragment) top(main)).recyclerView, "Leo", ((DailyPicksFragment) top(main)).adapter);
        row.findViewById(R.id.root_container).performClick();
        AppDriver.idleUntil(() -> top(main) instanceof PhotoWorksDetailFragment);
    }

    @Test
    public void dailyPicksAskTheNextPageOnlyWhileThereIsOne() throws Exception {
        String token = author("13811110041", "Ada", "Pick 0", "1");
        // With the first work this makes 22 works by Ada.
        for (int i = 1; i < 22; i++) publish(token, "Pick " + i, "1");
        // The total is read from the server with pageSize 1, so works left by other tests are
        // counted too.
        int total = AppDriver.post("/app/photoWorks!dailyPicks.action", "pageSize", "1").getJSONObject("data")
                .getJSONObject("photoworks").getInt("total");
        MainGroup main = startHome("13811110042");
        home(main).getView().findViewById(R.id.photoworks_title).performClick();
        // The first page holds 20 rows.
        AppDriver.idleUntil(() -> top(main) instanceof DailyPicksFragment && ((DailyPicksFragment) top(main)).adapter.getItemCount() == 20);
        DailyPicksFragment picks = (DailyPicksFragment) top(main);
        // After the first page, page is 2.
        assertEquals(2, picks.page);
        LoadMoreView more = picks.recyclerView.getLoadMoreView();
        // onLoadMore is called directly instead of scrolling; each round waits for the count to
        // grow, so a round that adds no rows never ends its wait.
        while (more.getState() != LoadMoreView.STATE_NO_MORE) {
            int before = picks.adapter.getItemCount();
            picks.adapter.onLoadMore(picks.recyclerView, more);
            AppDriver.idleUntil(() -> picks.adapter.getItemCount() > before);
        }
        assertEquals(total, picks.adapter.getItemCount());
        // For a total of 22, the first load leaves page at 2, one more load brings all 22 rows,
        // and (22 + 19) / 20 = 2 is expected.
        assertEquals((total + 19) / 20, picks.page);
    }

    @Test
    public void followRefusedForAnExpiredLoginOpensLogin() throws Exception {
        author("13811110051", "Ines", "Canal", "1");
        MainGroup main = startHome("13811110052");
        home(main).getView().findViewById(R.id.masteruser_title).performClick();
        AppDriver.idleUntil(() -> top(main) instanceof MasterUserFragment
                && row(((MasterUserFragment) top(main)).recyclerView, "Ines", ((MasterUserFragment) top(main)).adapter) != null);
        MasterUserFragment masters = (MasterUserFragment) top(main);
        // The stored token is replaced only after the list has loaded, so the follow request is
        // the first one sent with it.
        com.hotel.tourway.utils.AppStorage.saveValue("accessToken", "expired");
        row(masters.recyclerView, "Ines", masters.adapter).findViewById(R.id.follow_user).performClick();
        // peekNextStartedActivity waits without consuming the intent that getNextStartedActivity
        // then reads.
        AppDriver.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Please log in again", ShadowToast.getTextOfLatestToast());
    }
}
