/*
 * Exercises the Talk tab of the main screen, creating accounts and follow links by posting to the
 * server directly before the tab opens. A friend is a mutual follow made by friend(). login() must
 * run first, because friend() and follow() use the me and myId it sets, and talk() must run before
 * anything that reads main. Each test waits with idleUntil for the tab or a list to settle, then
 * checks visible texts, adapter counts or the server's answers.
 */
package com.hotel.tourway.fragments;

import static com.hotel.tourway.AppDriver.idleUntil;
import static com.hotel.tourway.AppDriver.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.activitys.im.ConversationActivity;
import com.hotel.tourway.utils.AppStorage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Talk tab: my friends (mutual follows), removing one, the unread count, people recommended nearby, what others did on my works. */
@RunWith(RobolectricTestRunner.class)
public class TalkTest {

    /**
     * My access token as loggedIn returns it, passed wherever the server needs my session.
     */
    private String me;
    /**
     * My user id, needed for follows aimed at me and for the IM client's current-user check.
     */
    private String myId;
    private MainGroup main;

    private void login() throws Exception {
        me = AppDriver.loggedIn(FragmentScreens.phone(), "Tia");
        myId = AppDriver.userId(me);
    }

    private String friend(String nick) throws Exception {
        String token = FragmentScreens.account(nick);
        follow(token, myId);
        follow(me, AppDriver.userId(token));
        return token;
    }

    private static void follow(String token, String userId) throws Exception {
        // operationId "1" follows; the offline test posts "2" for the same pair to undo Ada's
        // follow.
        post("/app/user!operationOfFollower.action", "access_token", token, "afosAususerid", userId, "operationId", "1");
    }

    /** Starts the main screen and shows the Talk tab. */
    private View talk() {
        main = FragmentScreens.main();
        // Index 1 is the Talk tab. The view returned below is its tab2 container.
        main.tabHost.setCurrentTab(1);
        // The wait ends only when a Talk fragment exists and has created its view, because callers
        // look up its lists right after.
        idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof Talk && f.getView() != null) return true;
            }
            return false;
        });
        return main.findViewById(R.id.tab2);
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }

    /** A row of a paged list, under its pull-to-refresh header. */
    private static View row(android.support.v7.widget.RecyclerView list, int index) {
        // Shifts by one because position 0 is the pull-to-refresh header, so row(list, 0) is the
        // first data row.
        return PhotoWorksDetailTest.row(list, index + 1);
    }

    @Test
    public void friendsListShowsMutualFollowsOnly() throws Exception {
        login();
        friend("Ada");
        follow(me, AppDriver.userId(FragmentScreens.account("Bea"))); // she doesn't follow back
        View tab = talk();
        FragmentScreens.waitShows(tab.findViewById(R.id.friend_listview), "Ada");
        // The absence check runs only after Ada is shown, so the list has loaded before Bea is
        // ruled out.
        assertFalse(FragmentScreens.texts(tab).contains("Bea"));
    }

    @Test
    public void offlineTheLastFriendsListShows() throws Exception {
        login();
        String ada = friend("Ada");
        FragmentScreens.waitShows(talk().findViewById(R.id.friend_listview), "Ada");
        // Ada unfollows me, so the server no longer lists her, and seeing her below proves that
        // the list comes from what the app kept.
        post("/app/user!operationOfFollower.action", "access_token", ada, "afosAususerid", myId, "operationId", "2");
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 picks a free port. Closing the socket leaves nothing listening there, so
        // requests through that proxy port fail to connect.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try { // the app starts again with no server to answer
            FragmentScreens.waitShows(talk().findViewById(R.id.friend_listview), "Ada");
        } finally {
            // Put back even when the wait fails, so that later tests reach the server.
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void deletingAFriendUnfollowsAndDropsTheRow() throws Exception {
        login();
        friend("Ada");
        String cyd = friend("Cyd");
        ListView list = talk().findViewById(R.id.friend_listview);
        View nick = FragmentScreens.withText(list, "Cyd");
        // The nickname sits two levels inside its row's SwipeLayout, and opening the layout
        // exposes the delete button.
        SwipeLayout swipe = (SwipeLayout) nick.getParent().getParent();
        swipe.open();
        swipe.findViewById(R.id.delete_image_show).performClick();
        idleUntil(() -> !FragmentScreens.texts(list).contains("Cyd"));
        // After the row goes, the server is polled until the total falls from 2 (Ada and Cyd) to
        // 1, showing that the delete also unfollowed.
        idleUntil(() -> {
            try {
                return post("/app/user!myFollowers.action", "access_token", me).getJSONObject("data")
                        .getJSONObject("myFollowerslist").getInt("total") == 1;
            } catch (Exception e) {
                // Checked exceptions can't leave the lambda, so they are rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });
        assertTrue(FragmentScreens.texts(list).contains("Ada"));
        // Cyd's own friend list is empty too, since the follow is no longer mutual.
        assertEquals(0, post("/app/userinfo!socialOfFriends.action", "access_token", cyd)
                .getJSONObject("data").getJSONArray("socialOfFriendsList").length());
    }

    @Test
    public void leavingAReadChatClearsTheUnreadCount() throws Exception {
        login();
        String ada = AppDriver.userId(friend("Ada"));
        View tab = talk();
        // Waits until the IM client is connected as me before the message addressed to me is
        // published.
        idleUntil(() -> myId.equals(RongIMClient.getCurrentUserId()));
        RongIMClient.publishMessage(ada, Conversation.ConversationType.PRIVATE, myId, TextMessage.obtain("hi Tia"));
        TextView count = tab.findViewById(R.id.message_count_show);
        // A non-empty badge shows that the message counted as unread.
        idleUntil(() -> count.getText().length() > 0);
        View nick = FragmentScreens.withText(tab.findViewById(R.id.friend_listview), "Ada");
        ((SwipeLayout) nick.getParent().getParent()).getSurfaceView().performClick();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        chat.findViewById(R.id.back).performClick(); // without typing
        // Backing out of a chat that was opened, even without typing, must empty the badge.
        idleUntil(() -> count.getText().length() == 0);
    }

    @Test
    public void nearbyRecommendsPeopleNearestFirst() throws Exception {
        login();
        View tab = talk();
        // The app stores the fix as home_lat and home_lng, and those stored values, not the
        // literals here, are what the other users are placed around.
        AppDriver.locateAt(31.2304, 121.4737);
        idleUntil(() -> !AppStorage.getValue("home_lat", "").isEmpty());
        double lat = Double.parseDouble(AppStorage.getValue("home_lat", ""));
        double lng = Double.parseDouble(AppStorage.getValue("home_lng", ""));
        // Far is 0.05 degrees of latitude away (about 5.6 km) and Near is 0.001 degrees (about 110
        // m), so nearest first gives Near, then Far.
        post("/app/usergps!saveGPS.action", "access_token", FragmentScreens.account("Far"),
                "augPositionx", String.valueOf(lat + 0.05), "augPositiony", String.valueOf(lng));
        String near = FragmentScreens.account("Near");
        FragmentScreens.publish(near, "harbour", "");
        post("/app/usergps!saveGPS.action", "access_token", near,
                "augPositionx", String.valueOf(lat + 0.001), "augPositiony", String.valueOf(lng));
        String followed = FragmentScreens.account("Known");
        post("/app/usergps!saveGPS.action", "access_token", followed,
                "augPositionx", String.valueOf(lat), "augPositiony", String.valueOf(lng));
        follow(me, AppDriver.userId(followed));

        tab.findViewById(R.id.nearby_container).performClick();
        RecommendNearbyFragment nearby = FragmentScreens.top(main, RecommendNearbyFragment.class);
        idleUntil(() -> nearby.adapter.getItemCount() == 2);
        assertTrue(ProfileTest.shows(row(nearby.recyclerView, 0), "Near"));
        assertTrue(ProfileTest.shows(row(nearby.recyclerView, 1), "Far"));
    }

    @Test
    public void praiseListShowsWhoDidWhatAndOpensTheWork() throws Exception {
        login();
        // publish returns the new work's id, which the praise and comment posts name.
        int work = FragmentScreens.publish(me, "sunset", "");
        String fan = FragmentScreens.account("Fox");
        post("/app/photoWorks!praisePhotoWork.action", "access_token", fan, "apwPhotoworksid", String.valueOf(work));
        post("/app/photoWorks!commentPhotoWork.action", "access_token", fan, "apwPhotoworksid", String.valueOf(work),
                "commentcontent", "lovely");
        View tab = talk();
        tab.findViewById(R.id.praise_container).performClick();
        PraiseFragment praise = FragmentScreens.top(main, PraiseFragment.class);
        // Two rows, one per action by Fox.
        idleUntil(() -> praise.adapter.getItemCount() == 2);
        View first = row(praise.recyclerView, 0);
        assertEquals("Fox", ProfileTest.text(first, R.id.nick_name_show));
        // Row 0 carries the photoworks_pl text and row 1 carries photoworks_p.
        assertEquals(main.getString(R.string.photoworks_pl), ProfileTest.text(first, R.id.description_show));
        // The date reads as the "now" string because the actions were posted moments before.
        assertEquals(main.getString(R.string.now), ProfileTest.text(first, R.id.date_show));
        assertEquals(main.getString(R.string.photoworks_p),
                ProfileTest.text(row(praise.recyclerView, 1), R.id.description_show));
        // The row's bj_show view opens the work's detail, which must show Fox's comment.
        first.findViewById(R.id.bj_show).performClick();
        PhotoWorksDetailFragment detail = FragmentScreens.top(main, PhotoWorksDetailFragment.class);
        FragmentScreens.waitShows(detail.getView(), "lovely");
    }
}
