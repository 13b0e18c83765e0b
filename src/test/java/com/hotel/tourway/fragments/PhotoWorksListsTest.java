package com.hotel.tourway.fragments;

import static com.hotel.tourway.AppDriver.idleUntil;
import static com.hotel.tourway.AppDriver.post;
import static com.hotel.tourway.fragments.PhotoWorksDetailTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Mine's lists of photo works: my works (and deleting some), works I liked. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWorksListsTest {

    private MainGroup main;

    /**
     * Publishes a work whose image path is the description plus ".jpg" and returns the new work's
     * id as a string.
     */
    private static String publish(String token, String description) throws Exception {
        return post("/app/photoWorks!publish.action", "access_token", token, "apwFullimage", description + ".jpg",
                "apwDescription", description).getJSONObject("data").get("apwPhotoworksid").toString();
    }

    /** Opens the Mine tab and taps one of its entries; returns the screen it opens once it has rows. */
    private <T extends BaseFragment> T fromMine(int entry, Class<T> screen, int rows) {
        // Launches a fresh MainGroup for each call and replaces any earlier one held in main.
        main = Robolectric.buildActivity(MainGroup.class).setup().get();
        main.findViewById(R.id.mine_menu).performClick();
        Fragment mine = null;
        // Scans every fragment the manager holds and keeps the last one that is a Mine.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            mine = f instanceof Mine ? f : mine;
        }
        mine.getView().findViewById(entry).performClick();
        // The list's adapter counts two items besides the works, and position 0 is not a work (the
        // first work is read at row 1), so the wait targets rows + 2.
        idleUntil(() -> screen.isInstance(current()) && ((android.support.v7.widget.RecyclerView) current().getView()
                .findViewById(R.id.recyclerview)).getAdapter().getItemCount() == rows + 2);
        return screen.cast(current());
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }

    private static JSONObject myWorks(String token) throws Exception {
        return post("/app/userinfo!myphotoworkslist.action", "access_token", token)
                .getJSONObject("data").getJSONObject("myphotoworkslist");
    }

    @Test
    public void myWorksEditDeletesTheChosenOne() throws Exception {
        // The same account publishes both works, so both appear under my works.
        String me = AppDriver.loggedIn("13900030001", "Dee");
        String keep = publish(me, "Keep this");
        publish(me, "Drop this");
        MyPhotoWorksFragment works = fromMine(R.id.photoworks_title, MyPhotoWorksFragment.class, 2);
        works.editView.performClick();
        assertEquals(View.VISIBLE, works.deleteButton.getVisibility());
        // Row 1 holds the newest work, "Drop this", so the list shows the most recent work first.
        SimpleDraweeView newest = row(works.recyclerView, 1).findViewById(R.id.photo_works_show); // "Drop this"
        assertNotNull(newest.getController()); // its picture is asked for
        // In edit mode, tapping a work's picture marks it for deletion.
        newest.performClick();
        works.deleteButton.performClick();
        // The wait ends only when one work is left and the delete button has gone again, which
        // means edit mode has closed.
        idleUntil(() -> works.adapter.getItemCount() == 1 && works.deleteButton.getVisibility() == View.GONE);
        JSONObject left = myWorks(me);
        assertEquals(1, left.getInt("total"));
        // The one remaining work on the server must be the one that was kept.
        assertEquals(keep, left.getJSONArray("list").getJSONObject(0).get("apwPhotoworksid").toString());
    }

    @Test
    public void deleteWithNothingChosenAsksToChoose() throws Exception {
        String me = AppDriver.loggedIn("13900030002", "Eve");
        publish(me, "Only one");
        MyPhotoWorksFragment works = fromMine(R.id.photoworks_title, MyPhotoWorksFragment.class, 1);
        works.editView.performClick();
        // Nothing is marked, so the tap must not reach the server; the toast is read straight away
        // with no wait.
        works.deleteButton.performClick();
        assertEquals(main.getString(R.string.please_selected), ShadowToast.getTextOfLatestToast());
        assertEquals(1, myWorks(me).getInt("total"));
    }

    @Test
    public void likedWorksListTheOnesILiked() throws Exception {
        // Ann publishes two works and Fay likes only one, so the liked list should hold exactly
        // that work, showing Ann's name and one like.
        String ann = AppDriver.register("13900030013", "secret1", "Ann");
        String liked = publish(ann, "Liked one");
        publish(ann, "Not liked");
        String me = AppDriver.loggedIn("13900030003", "Fay");
        post("/app/photoWorks!praisePhotoWork.action", "access_token", me, "apwPhotoworksid", liked);
        LikedPhotoWorksFragment likes = fromMine(R.id.like_container, LikedPhotoWorksFragment.class, 1);
        View only = row(likes.recyclerView, 1);
        assertEquals("Ann", ((TextView) only.findViewById(R.id.nick_name_show)).getText().toString());
        assertEquals("1", ((TextView) only.findViewById(R.id.praise_show)).getText().toString());
    }
}
