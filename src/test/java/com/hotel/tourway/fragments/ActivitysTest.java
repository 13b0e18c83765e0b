/*
 * Drives the activities screens of MainGroup under Robolectric. Each test first creates server
 * data through admin and app endpoints with AppDriver.post. It then builds MainGroup for a
 * logged-in user, moves through it by switching tabs and clicking views, and waits with idleUntil
 * for fragments or rows to appear. current() reads whichever fragment sits in root_container, so
 * navigation checks poll it after each click. Several tests end by asking the server directly
 * whether the UI action took effect. The helpers activity, publish, day and rowWith are
 * package-private statics, so other classes in this package can call them.
 */
package com.hotel.tourway.fragments;

import static com.hotel.tourway.AppDriver.idleUntil;
import static com.hotel.tourway.AppDriver.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Activities (photo contests): the list tab, an ongoing one (enter, remind), a finished one, mine. */
@RunWith(RobolectricTestRunner.class)
public class ActivitysTest {

    /**
     * The activity under test, set by start or directly by a test. current, tab and openFromTab
     * all read it, so one of those setups must run first.
     */
    private MainGroup main;

    static String day(int offset) {
        // Adds offset whole days to the current time and formats the result as a server timestamp.
        // The offset is multiplied by a long day length (86400000L ms), so the product cannot
        // overflow int. Negative offsets give past times; for example, -2 is the moment two days
        // ago.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /** An operator creates an activity running from start to end (days from now); returns its id. */
    static String activity(String title, int start, int end) throws Exception {
        // The id is read with get(...).toString() so it can be used as a form value whatever JSON
        // type the server returns. Start and end are day offsets from now, so (-1, 5) makes an
        // activity that is already underway and (-9, -2) one that has already ended.
        return post("/admin/activity", "aasActivitytitle", title, "aasActivitydescription", title + " rules",
                "aasCompanydescription", "Lake Co.", "aasAwardsInfo", "A camera", "aasDefaultcoverimage", "c.jpg",
                "aasStarttime", day(start), "aasEndtime", day(end)).getJSONObject("data").get("aasActivityid").toString();
    }

    /** A user publishes a work, entered into the activity when given. */
    static void publish(String token, String activityId) throws Exception {
        // A null activityId is sent as an empty aceAasactivityids, which publishes the work
        // without entering it into any activity.
        post("/app/photoWorks!publish.action", "access_token", token, "apwFullimage", "w.jpg",
                "aceAasactivityids", activityId == null ? "" : activityId);
    }

    private Fragment current() {
        // The fragment currently shown in root_container, where the main screen swaps its pages.
        // It may be null before any page is added.
        return main.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }

    private void start(String phone) throws Exception {
        // Logs in before the activity is built so MainGroup starts with the session. The returned
        // token is discarded here.
        AppDriver.loggedIn(phone, "Bob");
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        main = Robolectric.buildActivity(MainGroup.class).setup().get();
    }

    /** Robolectric's TabHost keeps the tabs out of the TabWidget, so a tap on a tab is setCurrentTab. */
    private void tab(int index) {
        main.tabHost.setCurrentTab(index);
    }

    /** The row of a list whose view `id` shows `text`, or null. */
    static View rowWith(RecyclerView list, int id, String text) {
        // The adapter is re-read on each pass, so a list that has no adapter yet returns null
        // instead of throwing. Rows come from PhotoWorksDetailTest.row, and a null row is skipped.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = PhotoWorksDetailTest.row(list, i);
            View v = row == null ? null : row.findViewById(id);
            // Matching uses contains, not equality, so the first row whose text includes `text` is
            // returned.
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** Opens the activities tab and taps the activity titled `title`. */
    private void openFromTab(String title) {
        // Index 2 is the activities tab, whose content sits under tab3.
        tab(2);
        RecyclerView list = main.findViewById(R.id.tab3).findViewById(R.id.recyclerview);
        // The list fills from the server asynchronously, so the test waits for the row. The row is
        // then looked up again rather than kept from the wait condition.
        idleUntil(() -> rowWith(list, R.id.title_show, title) != null);
        rowWith(list, R.id.title_show, title).findViewById(R.id.show_click).performClick();
    }

    private ActivityDetailFragment openOngoing(String title, String phone) throws Exception {
        start(phone);
        openFromTab(title);
        // Waits until the detail fragment is on top and its activity2 data has loaded, so callers
        // can read its views straight away.
        idleUntil(() -> current() instanceof ActivityDetailFragment && ((ActivityDetailFragment) current()).activity2 != null);
        return (ActivityDetailFragment) current();
    }

    @Test
    public void tabListsUnderwayThenExpired() throws Exception {
        // Creates one ended activity and one underway. The D1 prefix keeps rows from other tests'
        // activities from matching.
        activity("D1 Old harbour", -9, -2);
        activity("D1 Spring lakes", -1, 5);
        start("13660000001");
        tab(2);
        RecyclerView list = main.findViewById(R.id.tab3).findViewById(R.id.recyclerview);
        // Waits only for the ended activity. The assertions below then expect the underway one to
        // be in the same loaded list.
        idleUntil(() -> rowWith(list, R.id.title_show, "D1 Old harbour") != null);
        View open = rowWith(list, R.id.title_show, "D1 Spring lakes");
        // The row's description is expected to begin with the company description given in
        // activity().
        assertTrue(((TextView) open.findViewById(R.id.description_show)).getText().toString().startsWith("Lake Co. "));
        View old = rowWith(list, R.id.title_show, "D1 Old harbour");
        // Underway activities must be listed above ended ones, compared by adapter position.
        assertTrue(list.getChildAdapterPosition(open) < list.getChildAdapterPosition(old));
        assertTrue(open.findViewById(R.id.aging).isShown() && old.findViewById(R.id.aging).isShown());
        assertEquals("Underway", ((TextView) open.findViewById(R.id.aging)).getText().toString());
        assertEquals("Ended", ((TextView) old.findViewById(R.id.aging)).getText().toString());
    }

    @Test
    public void ongoingActivityShowsItsEntries() throws Exception {
        String id = activity("D2 Mountains", -1, 5);
        // Another user enters a work into the activity, so the detail list gets an entry with the
        // nickname Ann.
        publish(AppDriver.register("13660000021", "secret1", "Ann"), id);
        ActivityDetailFragment detail = openOngoing("D2 Mountains", "13660000022");
        idleUntil(() -> rowWith(detail.recyclerView, R.id.nick_name_show, "Ann") != null);
        // The activity's own header row is also in the detail recyclerView and is found by its
        // title.
        View head = rowWith(detail.recyclerView, R.id.title_show, "D2 Mountains");
        assertEquals("D2 Mountains rules", ((TextView) head.findViewById(R.id.activity_description_show)).getText().toString());
        assertEquals(main.getString(R.string.i_what), ((TextView) main.findViewById(R.id.i_what)).getText().toString());
    }

    @Test
    public void enterActivityWithOneOfMyWorks() throws Exception {
        String id = activity("D3 Rivers", -1, 5);
        // The token is kept so the final server query checks participation for this same user. The
        // work is published without an activity so there is something to pick.
        String me = AppDriver.loggedIn("13660000031", "Bob");
        publish(me, null);
        // The activity is built directly instead of through start, which would log in again and
        // drop this token.
        main = Robolectric.buildActivity(MainGroup.class).setup().get();
        openFromTab("D3 Rivers");
        idleUntil(() -> current() instanceof ActivityDetailFragment && ((ActivityDetailFragment) current()).activity2 != null);
        main.findViewById(R.id.i_what).performClick();
        idleUntil(() -> current() instanceof PhotoWorksSelectFragment
                && ((PhotoWorksSelectFragment) current()).recyclerView.getAdapter().getItemCount() > 2);
        PhotoWorksSelectFragment select = (PhotoWorksSelectFragment) current();
        // Tapping the work at position 1 selects it. Submitting should then return to the activity
        // detail page.
        PhotoWorksDetailTest.row(select.recyclerView, 1).findViewById(R.id.photo_works_show).performClick();
        select.getView().findViewById(R.id.submit).performClick();
        idleUntil(() -> current() instanceof ActivityDetailFragment);
        JSONObject detail = post("/app/activities!detailActivity.action", "access_token", me, "aasActivityid", id);
        // Confirms on the server that the user now takes part in the activity.
        assertTrue(detail.getJSONObject("data").getJSONObject("detailActivity").getBoolean("isParticipate"));
    }

    @Test
    public void remindMeOfAnActivity() throws Exception {
        String id = activity("D4 Forests", -1, 5);
        ActivityDetailFragment detail = openOngoing("D4 Forests", "13660000041");
        idleUntil(() -> rowWith(detail.recyclerView, R.id.title_show, "D4 Forests") != null);
        // The reminder button is in the header row and opens a MaterialDialog, which is confirmed
        // with its POSITIVE button.
        rowWith(detail.recyclerView, R.id.title_show, "D4 Forests").findViewById(R.id.activity_remind).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Reads back the token the app stored at login, so the server check uses the same user. An
        // empty string is the default when nothing is stored.
        String token = com.hotel.tourway.utils.AppStorage.getValue("accessToken", "");
        // The reminder request runs asynchronously, so the server is polled until isRemindUser is
        // true. Checked exceptions are wrapped because the lambda cannot throw them.
        idleUntil(() -> {
            try {
                return post("/app/activities!detailActivity.action", "access_token", token, "aasActivityid", id)
                        .getJSONObject("data").getJSONObject("detailActivity").getBoolean("isRemindUser");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void finishedActivityShowsWinnersAndAllEntries() throws Exception {
        // With days -3 to 2 the activity would still be underway. The activityEnd call below ends
        // it early, so the app shows the finished page, ActivityDetailFragment2.
        String id = activity("D5 Deserts", -3, 2);
        publish(AppDriver.register("13660000051", "secret1", "Ann"), id);
        post("/admin/activityEnd", "aasActivityid", id);
        start("13660000052");
        openFromTab("D5 Deserts");
        idleUntil(() -> current() instanceof ActivityDetailFragment2 && ((ActivityDetailFragment2) current()).activityDetail != null);
        View page = current().getView();
        assertEquals("D5 Deserts", ((TextView) page.findViewById(R.id.title_show)).getText().toString());
        RecyclerView winners = page.findViewById(R.id.win_photo_works_recyclerview);
        idleUntil(() -> rowWith(winners, R.id.nick_name_show, "Ann") != null);
        // wins_click opens the ranked winners list. Back then returns to the finished page, and
        // wonderful_all opens every entry.
        page.findViewById(R.id.wins_click).performClick();
        idleUntil(() -> current() instanceof AwardPhotoWorksFragment);
        RecyclerView ranked = current().getView().findViewById(R.id.recyclerview);
        idleUntil(() -> rowWith(ranked, R.id.nick_name_show, "Ann") != null);
        main.onBackPressed();
        idleUntil(() -> current() instanceof ActivityDetailFragment2);
        current().getView().findViewById(R.id.wonderful_all).performClick();
        idleUntil(() -> current() instanceof PhotoWorksFragment);
        RecyclerView all = current().getView().findViewById(R.id.recyclerview);
        idleUntil(() -> rowWith(all, R.id.nick_name_show, "Ann") != null);
    }

    @Test
    public void mineListsMyActivities() throws Exception {
        String id = activity("D6 Islands", -1, 5);
        publish(AppDriver.loggedIn("13660000061", "Bob"), id);
        main = Robolectric.buildActivity(MainGroup.class).setup().get();
        // Tab 3 is the Mine tab. The test waits for my_activity_model_container to become visible
        // before using it.
        tab(3);
        idleUntil(() -> main.findViewById(R.id.my_activity_model_container).getVisibility() == View.VISIBLE);
        // activitys_title opens MyActivityFragment, which must list the activity this user
        // entered.
        main.findViewById(R.id.activitys_title).performClick();
        idleUntil(() -> current() instanceof MyActivityFragment
                && rowWith(((MyActivityFragment) current()).recyclerView, R.id.title_show, "D6 Islands") != null);
    }
}
