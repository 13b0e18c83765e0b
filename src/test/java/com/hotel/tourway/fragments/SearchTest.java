/*
 * Robolectric tests for search, opened from the Home tab, and for the list of works of one photo
 * type that a quick tag opens. Each test creates photo types, users, works, a community or an
 * activity through AppDriver.post, then starts Home with the HomeTest helpers. openSearch taps
 * search and waits until a given tag text is shown, so the quick tags have loaded before the test
 * goes on. The checks look up rows by the text they show, using HomeTest's row and withText.
 */
package com.hotel.tourway.fragments;

import static com.hotel.tourway.fragments.HomeTest.home;
import static com.hotel.tourway.fragments.HomeTest.publish;
import static com.hotel.tourway.fragments.HomeTest.row;
import static com.hotel.tourway.fragments.HomeTest.startHome;
import static com.hotel.tourway.fragments.HomeTest.top;
import static com.hotel.tourway.fragments.HomeTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search, opened from the Home tab, and the photo-type list its tags open. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Home › search, with the quick tags loaded. */
    static SearchFragment openSearch(MainGroup main, String tagShown) {
        // The wait requires both the search fragment on top and the given tag text inside it,
        // since the tags load after the fragment appears.
        home(main).getView().findViewById(R.id.search).performClick();
        AppDriver.idleUntil(() -> top(main) instanceof SearchFragment && withText(top(main).getView(), tagShown) != null);
        return (SearchFragment) top(main);
    }

    static String newType(String name) throws Exception {
        // Creates a photo type through the admin endpoint and returns its id for publish().
        return AppDriver.post("/admin/photoType", "apwtTypename", name).getJSONObject("data").getString("apwtPhotoworkstypeid");
    }

    @Test
    public void keywordFindsWorksUsersAndActivities() throws Exception {
        String type = newType("Glaciers");
        String nina = AppDriver.register("13822220001", "secret1", "Nina Fjord");
        publish(nina, "Fjord at noon", type);
        AppDriver.post("/app/community!add.action", "access_token", nina, "acsName", "Fjord friends", "acsCoverimage", "c.jpg");
        AppDriver.post("/admin/activity", "aasActivitytitle", "Fjord Days", "aasDefaultcoverimage", "covers/f.jpg",
                "aasCompanydescription", "North Club", "aasEndtime", "2099-01-01 00:00:00");
        MainGroup main = startHome("13822220002");
        SearchFragment search = openSearch(main, "Glaciers");
        View view = search.getView();
        // The activity shows among the activity tags before any search is made.
        assertNotNull(withText(view.findViewById(R.id.type_activity_tagview), "Fjord Days"));
        // With the search field empty the action button reads "Cancel"; once text is typed it
        // reads "Search".
        assertEquals("Cancel", search.actionButton.getText().toString());
        view.findViewById(R.id.search).requestFocus();
        ((EditText) view.findViewById(R.id.search)).setText("fjord");
        assertEquals("Search", search.actionButton.getText().toString());
        search.actionButton.performClick();
        RecyclerView works = view.findViewById(R.id.photo_works_recyclerview);
        // Results arrive asynchronously, so the test waits for the works list before checking the
        // other lists.
        AppDriver.idleUntil(() -> row(works, "Nina Fjord") != null);
        assertNotNull(row(view.findViewById(R.id.activity_recyclerview), "Fjord Days"));
        assertNotNull(row(view.findViewById(R.id.communities_recyclerview), "Fjord friends"));
        assertNotNull(row(view.findViewById(R.id.masteruser_recyclerview), "Nina Fjord"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.search_result_container).getVisibility());
    }

    @Test
    public void searchThatFindsNothingSaysSo() throws Exception {
        // A type with one work is created so that openSearch has a tag to wait for.
        publish(AppDriver.register("13822220022", "secret1", "Pia"), "Lava", newType("Volcanoes"));
        SearchFragment search = openSearch(startHome("13822220021"), "Volcanoes");
        View view = search.getView();
        view.findViewById(R.id.search).requestFocus();
        ((EditText) view.findViewById(R.id.search)).setText("zzzz");
        search.actionButton.performClick();
        TextView none = view.findViewById(R.id.no_result_show);
        // The no-result text is waited for until it is shown on screen, not merely present in the
        // layout.
        AppDriver.idleUntil(none::isShown);
        assertEquals("Nothing found", none.getText().toString());
    }

    @Test
    public void photoTypeTagListsTheWorksOfThatType() throws Exception {
        String type = newType("Lighthouses");
        publish(AppDriver.register("13822220011", "secret1", "Olga"), "Beacon", type);
        // Omar's work has a different type, so the Lighthouses list must hold Olga's work alone.
        publish(AppDriver.register("13822220012", "secret1", "Omar"), "Market", newType("Streets"));
        MainGroup main = startHome("13822220013");
        SearchFragment search = openSearch(main, "Lighthouses");
        withText(search.getView(), "Lighthouses").performClick();
        // The tag opens a MyLikePhotoWorksFragment; the wait passes only when Olga's row is found
        // through that fragment's adapter.
        AppDriver.idleUntil(() -> top(main) instanceof MyLikePhotoWorksFragment
                && row(((MyLikePhotoWorksFragment) top(main)).recyclerView, "Olga", ((MyLikePhotoWorksFragment) top(main)).adapter) != null);
        MyLikePhotoWorksFragment list = (MyLikePhotoWorksFragment) top(main);
        assertEquals(1, list.adapter.getItemCount());
        assertNull(row(list.recyclerView, "Omar", list.adapter));
    }
}
