/*
 * Tests the community screens reached from the Mine page of MainGroup. FragmentScreens helpers
 * build the main screen, click views, wait for text and return the top fragment. setUp creates two
 * users and a community owned by the other user that holds one work. It records tokens and the
 * community's unique name in fields that tests read, and ownLakeWithMembers may replace. Tests
 * drive the UI and accept MaterialDialog prompts through confirm. Many then poll the server
 * through info or other endpoints until it reflects the change. Names come from unique(...) so
 * lookups by name point at this test's own data.
 */
package com.hotel.tourway.fragments;

import static com.hotel.tourway.fragments.FragmentScreens.click;
import static com.hotel.tourway.fragments.FragmentScreens.community;
import static com.hotel.tourway.fragments.FragmentScreens.join;
import static com.hotel.tourway.fragments.FragmentScreens.main;
import static com.hotel.tourway.fragments.FragmentScreens.mine;
import static com.hotel.tourway.fragments.FragmentScreens.publish;
import static com.hotel.tourway.fragments.FragmentScreens.texts;
import static com.hotel.tourway.fragments.FragmentScreens.top;
import static com.hotel.tourway.fragments.FragmentScreens.unique;
import static com.hotel.tourway.fragments.FragmentScreens.waitShows;
import static com.hotel.tourway.fragments.FragmentScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.models.PhotoWorksModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Communities: lists, a community's page, joining, creating, and its info screen for owner and member. */
@RunWith(RobolectricTestRunner.class)
public class CommunitiesTest {

    private String me, owner, lake, lakeName;

    /** I (with one work) am logged in; another user owns the community "Lake ..." with a work in it. */
    @Before
    public void setUp() throws Exception {
        me = AppDriver.loggedIn(FragmentScreens.phone(), "Me");
        // Publishes one work of mine outside any community; the create tests pick it as a cover.
        publish(me, "mine", "");
        owner = FragmentScreens.account("Olga");
        lakeName = unique("Lake");
        lake = community(owner, lakeName, "Quiet water");
        publish(owner, "shore", lake);
    }

    /**
     * Returns the community's info as seen by the given token. Tests read data.data fields such as
     * acsName, isJoin, acsIsOwner and userInfo, and a top-level message when the call fails.
     */
    private JSONObject info(String token, String id) throws Exception {
        return AppDriver.post("/app/community!communityUsers.action", "access_token", token, "acsCommunityid", id);
    }

    /** Opens the community from the list of all communities (Mine › search communities). */
    private CommunitiesDetailFragment openLake(MainGroup main) {
        click(mine(main), R.id.search_communities);
        CommunitiesFragment list = top(main, CommunitiesFragment.class);
        // withText returns the view holding the name. The loop climbs its parents to the
        // communities_background row, which is the view that takes the click.
        View row = withText(list.getView(), lakeName);
        while (row.getId() != R.id.communities_background) row = (View) row.getParent();
        row.performClick();
        // The community's page is expected to be the top fragment after the click.
        return top(main, CommunitiesDetailFragment.class);
    }

    /** The community's page, then its ⚙ (info and members). */
    private CommunitiesFragment2 openInfo(MainGroup main) {
        CommunitiesDetailFragment detail = openLake(main);
        waitShows(detail.getView(), lakeName);
        // The settings button on the community page opens the info and members screen.
        detail.getView().findViewById(R.id.community_details_set_up).performClick();
        CommunitiesFragment2 info = top(main, CommunitiesFragment2.class);
        waitShows(info.getView(), lakeName);
        return info;
    }

    /**
     * Taps the given button of the latest dialog, then lets the app handle the click. These tests
     * go ahead with NEGATIVE, the button that carries out the action in these dialogs.
     */
    private static void confirm(DialogAction action) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
        AppDriver.idleUntil(() -> true);
    }

    /** No code opens CommunitiesHome (JOBS.md: unreachable), so the test puts it on the main screen itself. */
    @Test
    public void communitiesHomeListsRecommended() throws Exception {
        // Reads the server's first recommended community name, so the test knows which text the
        // home screen must show.
        String first = AppDriver.post("/app/community!navigationAllCommunities.action", "access_token", me)
                .getJSONObject("data").getJSONArray("recommendCommunities").getJSONObject(0).getString("acsName");
        MainGroup main = main();
        CommunitiesHome home = new CommunitiesHome();
        // The fragment is added into root_container directly.
        main.getSupportFragmentManager().beginTransaction().add(R.id.root_container, home).commit();
        AppDriver.idleUntil(() -> home.getView() != null);
        waitShows(home.getView(), first);
        assertTrue(texts(home.getView()).contains(main.getString(R.string.recomend_communities)));
    }

    @Test
    public void browseAndSearchAllCommunities() throws Exception {
        // A second community with another owner lets the search show that filtering removes it.
        String other = unique("Hill");
        community(FragmentScreens.account("Hans"), other, "Stones");
        MainGroup main = main();
        click(mine(main), R.id.search_communities);
        CommunitiesFragment list = top(main, CommunitiesFragment.class);
        waitShows(list.getView(), other);
        waitShows(list.getView(), lakeName);
        // search_btn reveals the search field and action_btn submits the query.
        click(list, R.id.search_btn);
        ((EditText) list.getView().findViewById(R.id.search)).setText(lakeName);
        click(list, R.id.action_btn);
        // Waits until the other community disappears from the list; the lake must still be listed.
        AppDriver.idleUntil(() -> !texts(list.getView()).contains(other));
        assertTrue(texts(list.getView()).contains(lakeName));
    }

    @Test
    public void myCommunitiesListed() throws Exception {
        String mineName = unique("Mine");
        community(me, mineName, "My own");
        MainGroup main = main();
        click(mine(main), R.id.communities_container);
        CommunitiesFragment3 list = top(main, CommunitiesFragment3.class);
        waitShows(list.getView(), mineName);
        assertFalse(texts(list.getView()).contains(lakeName));
    }

    @Test
    public void openCommunityShowsMembersWorks() {
        CommunitiesDetailFragment detail = openLake(main());
        waitShows(detail.getView(), "Olga");
        assertTrue(texts(detail.getView()).contains(lakeName));
    }

    @Test
    public void applyToJoin() throws Exception {
        CommunitiesDetailFragment detail = openLake(main());
        // apply_join is visible to a non-member and hides after tapping. A second join request
        // sent directly to the server then reports "already applied", which shows the tap reached
        // the server.
        View apply = detail.getView().findViewById(R.id.apply_join);
        AppDriver.idleUntil(() -> apply.getVisibility() == View.VISIBLE);
        apply.performClick();
        AppDriver.idleUntil(() -> apply.getVisibility() == View.GONE);
        JSONObject again = AppDriver.post("/app/community!join.action", "access_token", me, "acuAcscommunityid", lake);
        assertTrue(again.getString("message").contains("already applied"));
    }

    @Test
    public void removeMyWorkFromCommunity() throws Exception {
        join(me, owner, lake);
        publish(me, "boat", lake);
        CommunitiesDetailFragment detail = openLake(main());
        waitShows(detail.getView(), "Me");
        // Long-pressing the first tagged work opens a dialog, and confirming removes the work. The
        // community's count must then drop to "1".
        View work = taggedWork(detail.getView());
        work.performLongClick();
        confirm(DialogAction.NEGATIVE);
        AppDriver.idleUntil(() -> {
            try {
                return info(me, lake).getJSONObject("data").getJSONObject("data").getString("acsPhotoworksnumber").equals("1");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void createCommunityWithCoverFromMyWorks() throws Exception {
        String name = unique("Reed");
        MainGroup main = main();
        click(mine(main), R.id.create_communities);
        CommunitiesAddFragment add = top(main, CommunitiesAddFragment.class);
        click(add, R.id.communities_default_image_show); // the cover first, no field touched
        MyPhotoWorksFragment pick = top(main, MyPhotoWorksFragment.class);
        // Taps the first of my works to use as the cover; the next call expects the add screen to
        // be back on top.
        FragmentScreens.view(pick.getView(), R.id.photo_works_show).performClick();
        top(main, CommunitiesAddFragment.class);
        ((EditText) add.getView().findViewById(R.id.communities_name)).setText(name);
        ((EditText) add.getView().findViewById(R.id.communities_description)).setText("Birds");
        click(add, R.id.create_communities);
        // Polls the search until exactly one community with the name exists. Exceptions count as
        // not yet.
        AppDriver.idleUntil(() -> {
            try {
                return AppDriver.post("/app/community!searchCommunity.action", "access_token", me, "keyWord", name)
                        .getJSONObject("data").getJSONObject("community").getInt("total") == 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void createRefusedByServerLetsTheUserTryAgain() throws Exception {
        MainGroup main = main();
        click(mine(main), R.id.create_communities);
        CommunitiesAddFragment add = top(main, CommunitiesAddFragment.class);
        // The create request uses lakeName, which already exists, so the server refuses it.
        click(add, R.id.communities_default_image_show);
        FragmentScreens.view(top(main, MyPhotoWorksFragment.class).getView(), R.id.photo_works_show).performClick();
        ((EditText) add.getView().findViewById(R.id.communities_name)).setText(lakeName);
        ((EditText) add.getView().findViewById(R.id.communities_description)).setText("Birds");
        click(add, R.id.create_communities);
        AppDriver.idleUntil(() -> "This name is taken".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the create button must stay clickable so the user can try again.
        assertTrue(add.getView().findViewById(R.id.create_communities).isClickable());
    }

    @Test
    public void infoShowsNameDescriptionAndMembers() throws Exception {
        join(me, owner, lake);
        CommunitiesFragment2 info = openInfo(main());
        waitShows(info.getView(), "Quiet water");
        waitShows(info.getView(), "Olga");
        // The message argument prints every text on failure. The info screen is expected to
        // include the report entry.
        assertTrue(texts(info.getView()).toString(), texts(info.getView()).contains(info.getString(R.string.communities_report)));
    }

    @Test
    public void ownerRenamesAndRedescribes() throws Exception {
        ownLakeWithMembers();
        MainGroup main = main();
        CommunitiesFragment2 info = openInfo(main);
        click(info, R.id.communities_name_btn);
        EditCommunityNameFragment name = top(main, EditCommunityNameFragment.class);
        String renamed = unique("Pool");
        ((EditText) name.getView().findViewById(R.id.communities_name_edit)).setText(renamed);
        click(name, R.id.submit);
        // After submit the info screen on top must show the new name.
        waitShows(top(main, CommunitiesFragment2.class).getView(), renamed);
        click(info, R.id.communities_content_btn);
        // The description editor reuses the communities_name_edit id for its field.
        EditDescriptionFragment text = top(main, EditDescriptionFragment.class);
        ((EditText) text.getView().findViewById(R.id.communities_name_edit)).setText("Deep and still");
        click(text, R.id.submit);
        waitShows(top(main, CommunitiesFragment2.class).getView(), "Deep and still");
        JSONObject d = info(me, lake).getJSONObject("data").getJSONObject("data");
        assertEquals(renamed, d.getString("acsName"));
        assertEquals("Deep and still", d.getString("acsDescription"));
    }

    @Test
    public void renameRefusedByServerShowsItsMessage() throws Exception {
        ownLakeWithMembers();
        MainGroup main = main();
        click(openInfo(main), R.id.communities_name_btn);
        EditCommunityNameFragment name = top(main, EditCommunityNameFragment.class);
        ((EditText) name.getView().findViewById(R.id.communities_name_edit)).setText("abc");
        // "abc" is shorter than the allowed length, so the app must reject it with the
        // lenth_4_to_24 toast.
        click(name, R.id.submit);
        assertEquals(main.getString(R.string.lenth_4_to_24), ShadowToast.getTextOfLatestToast());
        ((EditText) name.getView().findViewById(R.id.communities_name_edit)).setText(unique("Lake"));
        // Creates another community with the typed name, so the server refuses the rename as
        // taken. The stored name must stay lakeName.
        community(owner, ((EditText) name.getView().findViewById(R.id.communities_name_edit)).getText().toString(), "Taken");
        click(name, R.id.submit);
        AppDriver.idleUntil(() -> "This name is taken".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(lakeName, info(me, lake).getJSONObject("data").getJSONObject("data").getString("acsName"));
    }

    /** Makes me the owner of a new community with the given other members; returns the last member's token. */
    private String ownLakeWithMembers(String... nicks) throws Exception {
        lakeName = unique("Bay");
        lake = community(me, lakeName, "Salt");
        String member = null;
        for (String nick : nicks) {
            member = FragmentScreens.account(nick);
            AppDriver.post("/app/userinfo!update.action", "access_token", member, "ausProfilephoto", "faces/" + nick + ".jpg");
            join(member, me, lake);
        }
        return member;
    }

    /** Opens the transfer list from the info screen and returns the given member's row. */
    private static View transferRow(MainGroup main, CommunitiesFragment2 info, String nick) {
        // communities_droit opens the transfer list. The loop then climbs from the member's name
        // to the lin row, which takes the click.
        click(info, R.id.communities_droit);
        View row = withText(top(main, CommunityOwnerFragment.class).getView(), nick);
        while (row.getId() != R.id.lin) row = (View) row.getParent();
        return row;
    }

    @Test
    public void ownerRemovesMember() throws Exception {
        // Two members plus me make three people, so after Bob is removed userInfo must hold two
        // entries.
        ownLakeWithMembers("Bob", "Cid");
        CommunitiesFragment2 info = openInfo(main());
        View bob = withText(info.getView(), "Bob");
        // Bob's head image sits in the same parent as his name. Long-pressing it makes a remove
        // button appear in his row.
        View head = ((View) bob.getParent()).findViewById(R.id.head_image_show);
        head.performLongClick();
        AppDriver.idleUntil(() -> true);
        ((View) withText(info.getView(), "Bob").getParent().getParent()).findViewById(R.id.remove).performClick();
        // Waits until Bob's name is gone from the screen before checking the server.
        AppDriver.idleUntil(() -> !texts(info.getView()).contains("Bob"));
        assertEquals(2, info(me, lake).getJSONObject("data").getJSONObject("data").getJSONArray("userInfo").length());
    }

    @Test
    public void ownerTransfersOwnership() throws Exception {
        ownLakeWithMembers("Bob");
        MainGroup main = main();
        CommunitiesFragment2 info = openInfo(main);
        // An owner whose community has members sees the transfer entry.
        assertTrue(texts(info.getView()).contains(main.getString(R.string.communities_transfer)));
        transferRow(main, info, "Bob").performClick();
        confirm(DialogAction.NEGATIVE);
        AppDriver.idleUntil(() -> {
            try {
                return !info(me, lake).getJSONObject("data").getJSONObject("data").getBoolean("acsIsOwner");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void transferRefusedByServerHidesTheProgress() throws Exception {
        String bob = ownLakeWithMembers("Bob");
        MainGroup main = main();
        View row = transferRow(main, openInfo(main), "Bob");
        // Bob quits through the server after the list is already open. The UI still offers him, so
        // the server refuses and the progress dialog must be closed.
        AppDriver.post("/app/community!quitCommunity.action", "access_token", bob, "acuAcscommunityid", lake);
        row.performClick();
        confirm(DialogAction.NEGATIVE);
        AppDriver.idleUntil(() -> "The new owner must be another member".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ownerDissolvesEmptyCommunity() throws Exception {
        ownLakeWithMembers();
        MainGroup main = main();
        CommunitiesFragment2 info = openInfo(main);
        // The owner of an empty community sees the dissolution entry, and the same
        // communities_droit button then asks to dissolve.
        assertTrue(texts(info.getView()).contains(main.getString(R.string.communities_dissolution)));
        click(info, R.id.communities_droit);
        confirm(DialogAction.NEGATIVE);
        AppDriver.idleUntil(() -> {
            try {
                // Polls until the server reports that the community does not exist.
                return info(me, lake).getString("message").contains("does not exist");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void memberLeaves() throws Exception {
        join(me, owner, lake);
        CommunitiesFragment2 info = openInfo(main());
        // Tapping exit and confirming makes me leave, so isJoin must become false.
        click(info, R.id.exit);
        confirm(DialogAction.NEGATIVE);
        AppDriver.idleUntil(() -> {
            try {
                return !info(me, lake).getJSONObject("data").getJSONObject("data").getBoolean("isJoin");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void memberReportsCommunity() throws Exception {
        join(me, owner, lake);
        MainGroup main = main();
        CommunitiesFragment2 info = openInfo(main);
        // For a member, communities_droit opens the report screen instead.
        click(info, R.id.communities_droit);
        CommentsReportFragment report = top(main, CommentsReportFragment.class);
        // An empty reason is refused with the say_reason_with_us toast. With text the report is
        // sent and the fragment leaves root_container.
        click(report, R.id.submit);
        assertEquals(main.getString(R.string.say_reason_with_us), ShadowToast.getTextOfLatestToast());
        ((EditText) report.getView().findViewById(R.id.editText)).setText("Spam pictures");
        click(report, R.id.submit);
        AppDriver.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.root_container) != report);
    }

    /**
     * Depth-first search that returns the first view whose tag is a PhotoWorksModel, or null if
     * none is found.
     */
    private static View taggedWork(View v) {
        if (v.getTag() instanceof PhotoWorksModel) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = taggedWork(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }
}
