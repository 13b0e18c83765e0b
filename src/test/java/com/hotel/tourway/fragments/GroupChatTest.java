/*
 * Exercises group chat end to end under Robolectric: a live server handles groups and follows, and
 * the RongIM client carries messages. Setup logs in Ann, registers Bob, makes them follow each
 * other, starts the main screen and waits until the IM client is connected as Ann. group() makes
 * groups through the server and records each id and password in the ids map for later lookups.
 * Screens are then reached through groups(), openGroup() and settings(), the conversation activity
 * being built by hand from the intent the main screen started. The local top() and cell() poll
 * until a fragment or list cell exists before it is used.
 */
package com.hotel.tourway.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.activitys.im.ConversationActivity;
import com.hotel.tourway.utils.AppStorage;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.MessageListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    /**
     * Tokens and user ids of Ann (me) and Bob (friend); main is the main screen started in setup
     * and used by every test.
     */
    private String myToken;
    private String friendToken;
    private String me;
    private String friend;
    private MainGroup main;

    @Before
    public void twoFriends() throws Exception {
        myToken = AppDriver.loggedIn(FragmentScreens.phone(), "Ann");
        friendToken = FragmentScreens.account("Bob");
        me = AppDriver.userId(myToken);
        friend = AppDriver.userId(friendToken);
        // Bob gets a profile photo; Cy in ownerRemovesMember never does.
        AppDriver.post("/app/userinfo!update.action", "access_token", friendToken, "ausProfilephoto", "avatars/bob.jpg");
        // Follows both ways (operationId 1), so Bob shows up as a friend when Ann picks whom to
        // invite.
        AppDriver.post("/app/user!operationOfFollower.action", "access_token", myToken, "afosAususerid", friend, "operationId", "1");
        AppDriver.post("/app/user!operationOfFollower.action", "access_token", friendToken, "afosAususerid", me, "operationId", "1");
        main = FragmentScreens.main();
        // Tests that use RongIMClient need Ann's session, so setup waits until the client's
        // current user id is hers.
        AppDriver.idleUntil(() -> me.equals(RongIMClient.getCurrentUserId()));
    }

    @Test
    public void listsMyGroups() throws Exception {
        // The group is made through the server and must then appear in the groups list on screen.
        String name = group(myToken);
        FragmentScreens.waitShows(groups().getView(), name);
    }

    @Test
    public void createsPasswordGroup() throws Exception {
        // Each create test stores the same home coordinates before opening the create screen.
        AppStorage.saveValue("home_lat", "31.23");
        AppStorage.saveValue("home_lng", "121.47");
        createButton().performClick();
        GroupCreateFragment create = FragmentScreens.top(main, GroupCreateFragment.class);
        String name = FragmentScreens.unique("Sea");
        ((EditText) create.getView().findViewById(R.id.group_name_show)).setText(name);
        ((EditText) create.getView().findViewById(R.id.password_show)).setText(nextPassword());
        // No create button is pressed here: the test expects typing the password to complete
        // creation, shown by the success toast, after which the new name must appear in the groups
        // list.
        AppDriver.idleUntil(() -> main.getString(R.string.group_create_success).equals(ShadowToast.getTextOfLatestToast()));
        FragmentScreens.waitShows(FragmentScreens.top(main, GroupChatFragment.class).getView(), name);
    }

    /** A plain 15-character name lies within the 4 to 24 limit: the group is created. */
    @Test
    public void createsGroupWithFifteenCharacterName() throws Exception {
        AppStorage.saveValue("home_lat", "31.23");
        AppStorage.saveValue("home_lng", "121.47");
        createButton().performClick();
        View create = FragmentScreens.top(main, GroupCreateFragment.class).getView();
        ((EditText) create.findViewById(R.id.group_name_show)).setText("Sunset climbers");
        ((EditText) create.findViewById(R.id.password_show)).setText(nextPassword());
        String created = main.getString(R.string.group_create_success);
        String refused = main.getString(R.string.lenth_4_to_24);
        // Waits for either the success toast or the 4-to-24 length refusal, so a refusal fails the
        // assertion below instead of timing out.
        AppDriver.idleUntil(() -> created.equals(ShadowToast.getTextOfLatestToast()) || refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(created, ShadowToast.getTextOfLatestToast());
        // The server's own list must hold the 15-character name: six letters, a space, eight
        // letters.
        assertTrue(groupList(myToken).toString().contains("Sunset climbers"));
    }

    @Test
    public void joinsByPassword() throws Exception {
        String name = group(friendToken);
        // The password that group() generated and stored under this name.
        String password = password(name);
        GroupChatFragment groups = groups();
        ((View) FragmentScreens.withText(groups.getView(), main.getString(R.string.label_join_group)).getParent()).performClick();
        GroupJoinFragment join = FragmentScreens.top(main, GroupJoinFragment.class);
        ((EditText) join.getView().findViewById(R.id.password_show)).setText(password);
        // Waits for the owner's nick, which appears once the typed password has been looked up,
        // before pressing join.
        FragmentScreens.waitShows(join.getView(), "Bob");
        join.getView().findViewById(R.id.join_group).performClick();
        // The join starts ConversationActivity through an intent that Robolectric records but does
        // not launch, so the test builds that activity itself.
        AppDriver.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the recorded intent off the queue, unlike the peek used
        // while waiting.
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(name, ((android.widget.TextView) chat.findViewById(R.id.title)).getText().toString());
        assertTrue(groupList(myToken).toString().contains(name));
    }

    @Test
    public void groupMessagesReachEveryMember() throws Exception {
        String name = group(friendToken);
        // Ann joins Bob's group through the server (agulJoinway 1) before Bob's message is
        // published to it.
        AppDriver.post("/app/groups!addGroup.action", "access_token", myToken, "agulAgsgroupid", id(name), "agulJoinway", "1");
        RongIMClient.publishMessage(friend, Conversation.ConversationType.GROUP, id(name), TextMessage.obtain("hi all"));
        ConversationActivity chat = openGroup(name);
        ConversationFragment messages = (ConversationFragment) chat.getSupportFragmentManager().findFragmentById(R.id.conversation);
        // Bob's message arrives first, and Ann's reply then makes two.
        AppDriver.idleUntil(() -> messages.getMessages().size() == 1);
        assertEquals("hi all", RongIM.getContentSummary(messages.getMessages().get(0).getContent()));
        messages.getInput().setText("hello Bob");
        messages.getSendButton().performClick();
        AppDriver.idleUntil(() -> messages.getMessages().size() == 2);
        // The conversation screen is paused before the shared IM client switches to Bob's session.
        chatScreen.pause();

        // Reconnects the client as Bob; index 1 of the group's messages must then be Ann's reply,
        // and exactly one message must count as unread.
        connect(friendToken, friend);
        assertEquals("hello Bob", RongIM.getContentSummary(RongIMClient.getMessages(Conversation.ConversationType.GROUP, id(name)).get(1).getContent()));
        assertEquals(1, RongIMClient.getTotalUnreadCount());
    }

    @Test
    public void showsInfoAndMembers() throws Exception {
        String name = group(friendToken);
        AppDriver.post("/app/groups!addGroup.action", "access_token", myToken, "agulAgsgroupid", id(name), "agulJoinway", "1");
        GroupSettingFragment settings = settings(openGroup(name));
        FragmentScreens.waitShows(settings.getView(), "Bob");
        FragmentScreens.waitShows(settings.getView(), "Ann");
        // A member who does not own the group sees the exit row.
        assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.group_exit).getVisibility());
    }

    @Test
    public void ownerRenamesGroup() throws Exception {
        String name = group(myToken);
        ConversationActivity chat = openGroup(name);
        GroupSettingFragment settings = settings(chat);
        // Waits for the current name first, since the rename field must open filled with it.
        FragmentScreens.waitShows(settings.getView(), name);
        settings.getView().findViewById(R.id.group_name_container).performClick();
        GroupNameFragment rename = top(chat, GroupNameFragment.class);
        EditText input = rename.getView().findViewById(R.id.update_info_show);
        assertEquals(name, input.getText().toString());
        input.setText("Hill climbers");
        rename.getView().findViewById(R.id.submit_btn).performClick();
        // Both the settings screen and the server's group info must carry the new name.
        FragmentScreens.waitShows(top(chat, GroupSettingFragment.class).getView(), "Hill climbers");
        assertEquals("Hill climbers", info(myToken, id(name)).getJSONObject("groupInfo").getString("agsGroupname"));
    }

    @Test
    public void ownerInvitesFriend() throws Exception {
        String name = group(myToken);
        ConversationActivity chat = openGroup(name);
        GroupSettingFragment settings = settings(chat);
        RecyclerView grid = settings.getView().findViewById(R.id.recyclerview);
        FragmentScreens.waitShows(settings.getView(), "Ann");
        // With Ann the only member, grid position 1 is the cell after hers, and clicking it opens
        // friend selection.
        cell(grid, 1).findViewById(R.id.head_image_show).performClick();
        SelectFriendFragment select = top(chat, SelectFriendFragment.class);
        FragmentScreens.waitShows(select.getView(), "Bob");
        // Selects the first friend row, Bob, submits, then polls the server info until it holds
        // his quoted name.
        cell(select.getView().findViewById(R.id.friend_recyclerview), 0).findViewById(R.id.click_item).performClick();
        select.getView().findViewById(R.id.submit).performClick();
        AppDriver.idleUntil(() -> info(myToken, id(name)).toString().contains("\"Bob\""));
    }

    /** A member who never set a profile photo: opened, then removed. */
    @Test
    public void ownerRemovesMember() throws Exception {
        String name = group(myToken);
        // Cy joins through the server with a fresh account whose profile photo is never set.
        AppDriver.post("/app/groups!addGroup.action", "access_token", FragmentScreens.account("Cy"), "agulAgsgroupid", id(name), "agulJoinway", "1");
        ConversationActivity chat = openGroup(name);
        GroupSettingFragment settings = settings(chat);
        RecyclerView grid = settings.getView().findViewById(R.id.recyclerview);
        FragmentScreens.waitShows(settings.getView(), "Cy");
        // Here position 1 is Cy's cell, so a click opens that profile rather than friend
        // selection.
        cell(grid, 1).findViewById(R.id.head_image_show).performClick();
        UserProfileFragment profile = top(chat, UserProfileFragment.class);
        FragmentScreens.waitShows(profile.getView(), "Cy");
        profile.getView().findViewById(R.id.back).performClick();
        top(chat, GroupSettingFragment.class);
        // A long press on the same cell is what makes its remove button visible.
        cell(grid, 1).findViewById(R.id.head_image_show).performLongClick();
        FragmentScreens.waitShows(settings.getView(), "Cy");
        assertEquals(View.VISIBLE, cell(grid, 1).findViewById(R.id.remove).getVisibility());
        cell(grid, 1).findViewById(R.id.remove).performClick();
        AppDriver.idleUntil(() -> main.getString(R.string.group_delete_user_success).equals(ShadowToast.getTextOfLatestToast()));
        // The quoted name makes only an exact "Cy" value count.
        assertFalse(info(myToken, id(name)).toString().contains("\"Cy\""));
    }

    @Test
    public void memberQuitsGroup() throws Exception {
        String name = group(friendToken);
        AppDriver.post("/app/groups!addGroup.action", "access_token", myToken, "agulAgsgroupid", id(name), "agulJoinway", "1");
        ConversationActivity chat = openGroup(name);
        GroupSettingFragment settings = settings(chat);
        FragmentScreens.waitShows(settings.getView(), "Bob");
        settings.getView().findViewById(R.id.group_exit).performClick();
        confirm();
        // Quitting ends with the conversation finishing; the server list must then no longer hold
        // the group.
        AppDriver.idleUntil(chat::isFinishing);
        assertFalse(groupList(myToken).toString().contains(name));
    }

    @Test
    public void ownerDeletesGroup() throws Exception {
        String name = group(myToken);
        String id = id(name);
        ConversationActivity chat = openGroup(name);
        GroupSettingFragment settings = settings(chat);
        FragmentScreens.waitShows(settings.getView(), "Ann");
        settings.getView().findViewById(R.id.delete_container).performClick();
        confirm();
        AppDriver.idleUntil(chat::isFinishing);
        // After deletion, info() gets a reply without data and returns the whole reply, whose
        // success flag must be false.
        assertFalse(info(myToken, id).getBoolean("success"));
    }

    @Test
    public void clearsHistory() throws Exception {
        String name = group(myToken);
        // Publishes a message as Ann into her group so there is history to clear.
        RongIMClient.publishMessage(me, Conversation.ConversationType.GROUP, id(name), TextMessage.obtain("old news"));
        ConversationActivity chat = openGroup(name);
        MessageListFragment messages = (MessageListFragment) chat.getSupportFragmentManager().findFragmentById(R.id.conversation);
        AppDriver.idleUntil(() -> messages.getMessages().size() == 1);
        settings(chat).getView().findViewById(R.id.clear_container).performClick();
        confirm();
        AppDriver.idleUntil(() -> chat.getString(R.string.group_setting_clear_msg_success).equals(ShadowToast.getTextOfLatestToast()));
        // Besides the toast, the group's local history must be empty.
        assertEquals(0, RongIMClient.getMessages(Conversation.ConversationType.GROUP, id(name)).size());
    }

    @Test
    public void mutesGroup() throws Exception {
        String name = group(myToken);
        GroupSettingFragment settings = settings(openGroup(name));
        settings.getView().findViewById(R.id.remind_switch).performClick();
        // Polls the client's notification status for the group until it is DO_NOT_DISTURB.
        AppDriver.idleUntil(() -> RongIMClient.getConversationNotificationStatus(Conversation.ConversationType.GROUP, ids.get(name))
                == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
    }

    /** The route switch: dated group, sent by the create button with today's start and type 4. */
    @Test
    public void createsDatedRouteGroup() throws Exception {
        AppStorage.saveValue("home_lat", "31.23");
        AppStorage.saveValue("home_lng", "121.47");
        createButton().performClick();
        View create = FragmentScreens.top(main, GroupCreateFragment.class).getView();
        String name = FragmentScreens.unique("Route");
        ((EditText) create.findViewById(R.id.group_name_show)).setText(name);
        // Turning the line switch on must show the date row checked below; create_line_group then
        // sends the form.
        create.findViewById(R.id.line_switch).performClick();
        // Gives the password field focus, as a tap on it would, before its text is set.
        shadowOf(main).setCurrentFocus(create.findViewById(R.id.password_show));
        ((EditText) create.findViewById(R.id.password_show)).setText(nextPassword());
        assertEquals(View.VISIBLE, create.findViewById(R.id.selece_data_show).getVisibility());
        create.findViewById(R.id.create_line_group).performClick();
        AppDriver.idleUntil(() -> main.getString(R.string.group_create_success).equals(ShadowToast.getTextOfLatestToast()));
        // Takes the first entry of Ann's group list as the new route group, although createButton
        // made another group first; the name assertion checks that the entry is the right one.
        JSONObject mine = groupList(myToken).getJSONObject("data").getJSONArray("groupChatList").getJSONObject(0);
        JSONObject info = info(myToken, mine.getString("agsGroupid")).getJSONObject("groupInfo");
        assertEquals(name, info.getString("agsGroupname"));
        assertEquals("4", info.getString("agsGrouptype"));
        // The stored group must have type 4 and a start time at midnight.
        assertTrue(info.getString("agsStarttime").endsWith(" 00:00:00"));
    }

    /** The operator refuses group creation: create opens the rule page the server names. */
    @Test
    public void refusedCreateOpensRulePage() throws Exception {
        // Turns group creation off server-wide through the admin endpoint; the list reply then
        // carries the rule page url compared below.
        AppDriver.post("/admin/groupCreation", "isCreateGroup", "false");
        createButton().performClick();
        AuthorityFragment rule = FragmentScreens.top(main, AuthorityFragment.class);
        assertEquals(groupList(myToken).getJSONObject("data").getString("url"),
                shadowOf((WebView) rule.getView().findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** A password no group has: the server's refusal is shown. */
    @Test
    public void unknownPasswordIsRefused() {
        GroupChatFragment groups = groups();
        ((View) FragmentScreens.withText(groups.getView(), main.getString(R.string.label_join_group)).getParent()).performClick();
        GroupJoinFragment join = FragmentScreens.top(main, GroupJoinFragment.class);
        ((EditText) join.getView().findViewById(R.id.password_show)).setText("0000");
        // 0000 can never match a group made here, since nextPassword only yields 1000 to 9999.
        // Typing alone triggers the lookup, and the server's refusal is shown as a toast.
        AppDriver.idleUntil(() -> "No group has this password".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- steps ----

    private static final java.util.concurrent.atomic.AtomicInteger PASSWORDS = new java.util.concurrent.atomic.AtomicInteger();
    /**
     * Controller of the conversation last opened by openGroup, kept so that a test can pause it.
     */
    private org.robolectric.android.controller.ActivityController<ConversationActivity> chatScreen;
    /**
     * Maps a group name to its id, and the name plus #password to its password; JUnit gives each
     * test a new instance, so the map starts empty.
     */
    private final java.util.Map<String, String> ids = new java.util.HashMap<>();

    /** Creates a password group owned by the token's user; returns its name. */
    private String group(String token) throws Exception {
        // Names carry a run-wide counter so groups left on the server by other tests never share a
        // name with this one.
        String name = FragmentScreens.unique("Lake");
        String password = nextPassword();
        JSONObject r = AppDriver.post("/app/groups!createGroup.action", "access_token", token, "agsGroupname", name,
                "agsJoinpassword", password, "agsProfilephoto", "groups/g.jpg");
        ids.put(name, r.getJSONObject("data").getString("agsGroupid"));
        ids.put(name + "#password", password);
        return name;
    }

    /** A 4-digit password no other group of this run has. */
    private static String nextPassword() {
        // Counter-based: the first call gives 1000 + 1 % 9000 = 1001, and the 9000th call wraps to
        // 1000, so values stay four digits.
        return String.valueOf(1000 + PASSWORDS.incrementAndGet() % 9000);
    }

    private String id(String name) {
        return ids.get(name);
    }

    private String password(String name) {
        return ids.get(name + "#password");
    }

    private static JSONObject groupList(String token) throws Exception {
        return AppDriver.post("/app/userinfo!groupChat.action", "access_token", token);
    }

    /**
     * Returns the data object when the reply has one, else the whole reply; checked exceptions
     * become IllegalStateException so the method can be called inside polling lambdas.
     */
    private static JSONObject info(String token, String id) {
        try {
            JSONObject r = AppDriver.post("/app/groups!groupInfo.action", "access_token", token, "agsGroupid", id);
            return r.optJSONObject("data") != null ? r.getJSONObject("data") : r;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void connect(String token, String userId) throws Exception {
        // Fetches the user's IM token from the server and connects the shared client with it, then
        // waits until the client reports that user.
        RongIMClient.connect(AppDriver.post("/app/userinfo!rongyunToken.action", "access_token", token)
                .getJSONObject("data").getString("rongyun_token"), null);
        AppDriver.idleUntil(() -> userId.equals(RongIMClient.getCurrentUserId()));
    }

    /** Talk tab › groups. */
    private GroupChatFragment groups() {
        // Tab 1 is talk; the first row of its friend list, built afresh through the adapter, holds
        // the group entry that is clicked.
        main.tabHost.setCurrentTab(1);
        ListView friends = main.findViewById(R.id.friend_listview);
        friends.getAdapter().getView(0, null, friends).findViewById(R.id.group_container).performClick();
        return FragmentScreens.top(main, GroupChatFragment.class);
    }

    /** The create row of the groups list, once the list (with a group of mine) has loaded. */
    private View createButton() throws Exception {
        // Creates a group for Ann first so the list has a row to wait for; the create row is the
        // parent of the view showing the create label.
        String mine = group(myToken);
        GroupChatFragment groups = groups();
        FragmentScreens.waitShows(groups.getView(), mine);
        return (View) FragmentScreens.withText(groups.getView(), main.getString(R.string.label_create_line_group)).getParent();
    }

    /** Groups › the group's row: its conversation. */
    private ConversationActivity openGroup(String name) {
        ((View) FragmentScreens.withText(groups().getView(), name).getParent()).performClick();
        // The row click starts ConversationActivity by intent; it is built here from that recorded
        // intent, and its controller is kept in chatScreen.
        chatScreen = Robolectric.buildActivity(ConversationActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return chatScreen.get();
    }

    /** The conversation's settings button. */
    private static GroupSettingFragment settings(ConversationActivity chat) {
        // The conversation's edit button opens the settings fragment in its root container.
        chat.findViewById(R.id.edit).performClick();
        return top(chat, GroupSettingFragment.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T top(ConversationActivity chat, Class<T> type) {
        AppDriver.idleUntil(() -> type.isInstance(chat.getSupportFragmentManager().findFragmentById(R.id.root_container)));
        return (T) chat.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }

    private static View cell(RecyclerView list, int position) {
        // A RecyclerView has a holder only once the position is bound, so this polls before
        // returning the cell's item view.
        AppDriver.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the positive action of the newest MaterialDialog, which confirms exits, deletes and
     * clears.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }
}
