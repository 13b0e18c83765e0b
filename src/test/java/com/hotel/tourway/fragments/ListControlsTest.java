/*
 * Robolectric tests for the list parts that several screens share, each reached through a real
 * screen: the follow list's pull-to-refresh and paging, Talk's letter side bar over the friends
 * list, and the photo-type tags on SendOpusFragment. Accounts and follows are set up by posting to
 * the backend through AppDriver, and screens are opened and found with FragmentScreens. Gestures
 * are built from MotionEvents, a drag through drag and the side-bar touch inline, and each is
 * followed by an idleUntil so the app can answer before the asserts.
 */
package com.hotel.tourway.fragments;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hotel.tagview.TagView;
import com.hotel.tourway.AppDriver;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.models.FriendsModel;
import com.hotel.tourway.models.PhotoWorksTypeModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** The shared list parts on the app's screens: pull-to-refresh and paging, the letter side bar, tags. */
@RunWith(RobolectricTestRunner.class)
public class ListControlsTest {

    @Test
    public void refreshGoesToFirstPageAndLoadMoreStopsAtTheLast() throws Exception {
        String me = AppDriver.loggedIn(FragmentScreens.phone(), "Rui");
        // 21 follows means the second page holds a single row.
        for (int i = 0; i < 21; i++) { // the list asks 20 a page
            String id = AppDriver.userId(FragmentScreens.account(FragmentScreens.unique("Star")));
            AppDriver.post("/app/user!operationOfFollower.action", "access_token", me,
                    "afosAususerid", id, "operationId", "1");
        }
        MainGroup main = FragmentScreens.main();
        AtomicInteger asked = new AtomicInteger();
        // Counts finished follow-list requests, the first load included, so later asserts compare
        // counts rather than absolute numbers.
        BaseApplication.getInstance().getRequestQueue().addRequestFinishedListener(r -> {
            if (r.getUrl().contains("myFollowers")) asked.incrementAndGet();
        });
        FragmentScreens.click(FragmentScreens.mine(main), R.id.follow_container);
        FollowFragment follows = FragmentScreens.top(main, FollowFragment.class);
        PullRefreshLoadRecyclerView list = follows.recyclerView;
        LoadMoreView more = list.getLoadMoreView();
        AppDriver.idleUntil(() -> follows.adapter.getItemCount() == 20);

        AppDriver.idleUntil(() -> { // push the list up until its end loads the next page
            if (follows.adapter.getItemCount() == 21 && more.getState() == LoadMoreView.STATE_NO_MORE) return true;
            // Each poll drags from 90% to 10% of the height, pushing the content up, until 21 rows
            // are shown and the footer reads STATE_NO_MORE.
            drag(list, 0.9f, 0.1f);
            return false;
        });
        int asks = asked.get();
        // One more push after the last page must send no request.
        drag(list, 0.9f, 0.1f);
        AppDriver.idleUntil(() -> true);
        assertEquals("no page after the last", asks, asked.get());

        AppDriver.idleUntil(() -> { // pull down: back to the top, then the header opens
            if (asked.get() > asks) return true;
            drag(list, 0.1f, 0.9f);
            return false;
        });
        // The refresh reloads only the first page: 20 rows, one new request, the footer back to
        // STATE_NORMAL and page 2 as after the first load.
        AppDriver.idleUntil(() -> follows.adapter.getItemCount() == 20);
        assertEquals(asks + 1, asked.get());
        assertEquals(LoadMoreView.STATE_NORMAL, more.getState());
        assertEquals(2, follows.page);
    }

    @Test
    public void sideBarLetterShowsFirstFriendUnderIt() throws Exception {
        String me = AppDriver.loggedIn(FragmentScreens.phone(), "Sol");
        String myId = AppDriver.userId(me);
        // 26 accounts named "Aex" to "Zex" each follow me and are followed back, one under each
        // letter.
        for (char c = 'A'; c <= 'Z'; c++) {
            String friend = FragmentScreens.account(c + "ex");
            AppDriver.post("/app/user!operationOfFollower.action", "access_token", friend,
                    "afosAususerid", myId, "operationId", "1");
            AppDriver.post("/app/user!operationOfFollower.action", "access_token", me,
                    "afosAususerid", AppDriver.userId(friend), "operationId", "1");
        }
        MainGroup main = FragmentScreens.main();
        main.tabHost.setCurrentTab(1);
        AppDriver.idleUntil(() -> talk(main) != null);
        View talk = talk(main).getView();
        ListView friends = talk.findViewById(R.id.friend_listview);
        // Rows must be laid out, not only counted, before the side bar has a height and the first
        // visible position means anything.
        AppDriver.idleUntil(() -> friends.getCount() > 26 && friends.getChildCount() > 0);

        View sideBar = talk.findViewById(R.id.sidebar);
        long t = SystemClock.uptimeMillis();
        // The bar is split into 27 equal bands, and 5.5 is the middle of the band at index 5; with
        // a height of 270, y is 55, inside the band from 50 to 60.
        float y = sideBar.getHeight() * 5.5f / 27; // the sixth letter, F
        // A single ACTION_DOWN, with no up, is enough to pick the letter.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        AppDriver.idleUntil(() -> true);

        assertEquals("F", ((TextView) talk.findViewById(R.id.friend_dialog)).getText().toString());
        FriendsModel first = (FriendsModel) friends.getItemAtPosition(friends.getFirstVisiblePosition());
        assertEquals("Fex", first.getPhone());
    }

    @Test
    public void tagTapsKeepTheirSelection() throws Exception {
        AppDriver.post("/admin/photoType", "apwtTypename", "Dunes");
        AppDriver.post("/admin/photoType", "apwtTypename", "Harbours");
        AppDriver.loggedIn(FragmentScreens.phone(), "Tam");
        MainGroup main = FragmentScreens.main();
        File photo = new File(main.getCacheDir(), "tags.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        main.showSendOpusFragment(photo.getPath());
        SendOpusFragment send = FragmentScreens.top(main, SendOpusFragment.class);
        TagView types = send.getView().findViewById(R.id.tagview_pic);
        View dunes = FragmentScreens.withText(types, "Dunes");
        View harbours = FragmentScreens.withText(types, "Harbours");
        // The child indices are used against both getSelected and the preReleaseData types list,
        // so the tags must keep the order of those types.
        int dunesAt = types.indexOfChild(dunes), harboursAt = types.indexOfChild(harbours);

        dunes.performClick();
        harbours.performClick(); // a photo has one type: the last tap wins
        assertEquals(Arrays.asList(harboursAt), types.getSelected());
        // picTypeIds holds just the chosen type's id as a string.
        assertEquals(String.valueOf(((PhotoWorksTypeModel) send.preReleaseData.getPhotoWorksTypes().get(harboursAt))
                .getTypeId()), send.picTypeIds);
        // Tapping the first tag again moves the single selection back to it.
        dunes.performClick();
        assertEquals(Arrays.asList(dunesAt), types.getSelected());
    }

    private static Talk talk(MainGroup main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A Talk is returned only once its view exists; null until then lets idleUntil poll.
            if (f instanceof Talk && f.getView() != null) return (Talk) f;
        }
        return null;
    }

    /** A finger drag over the view, from and to a fraction of its height. */
    private static void drag(View view, float from, float to) {
        // Down at from, ten moves 10 ms apart at equal steps, and up at 120 ms; with a height of
        // 1000, a drag from 0.9 to 0.1 passes y 900, 820, …, 100.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x,
                    h * (from + (to - from) * i / 10f), 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, h * to, 0));
    }
}
