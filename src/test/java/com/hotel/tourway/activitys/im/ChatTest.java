/*
 * Exercises chat between two users who follow each other. The @Before method creates both users,
 * logs in as the first, makes the follows mutual, starts MainGroup and waits until the IM client
 * is connected as that user. Tests send messages through the app's screens or inject them with
 * RongIMClient.publishMessage. They open the private conversation from the Talk tab through
 * openChat and reach individual message views through messagePart. actAsFriend reconnects the
 * single in-process IM client as the friend, so reads of the friend's inbox take place after that
 * call.
 */
package com.hotel.tourway.activitys.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.activitys.PhotoViewPager;
import com.hotel.tourway.fragments.GalleryWebViewFragment;
import com.hotel.tourway.fragments.UserProfileFragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.activity.ConversationListActivity;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.MessageListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Seeded from System.nanoTime() mod 1,000,000 so each run starts at a different phone number.
     * phone() pre-increments it and pads it to eight digits: with next at 41 it returns
     * 13900000042. Being static, the counter keeps numbers distinct across every test in one run.
     */
    private static int next = (int) (System.nanoTime() % 1000000);
    /**
     * IM user id of the logged-in user; friend is the other user's id.
     */
    private String me;
    private String friend;
    /**
     * The friend's access token, needed to post as the friend and to fetch the friend's IM token
     * in actAsFriend.
     */
    private String friendToken;
    private MainGroup main;

    @Before
    public void twoFriends() throws Exception {
        String a = phone();
        String b = phone();
        String myToken = AppDriver.loggedIn(a, "Ann");
        friendToken = AppDriver.register(b, "secret1", "Bob");
        me = AppDriver.userId(myToken);
        friend = AppDriver.userId(friendToken);
        AppDriver.post("/app/user!operationOfFollower.action", "access_token", myToken, "afosAususerid", friend, "operationId", "1");
        AppDriver.post("/app/user!operationOfFollower.action", "access_token", friendToken, "afosAususerid", me, "operationId", "1");
        main = Robolectric.buildActivity(MainGroup.class).setup().get();
        // Tests must not start before IM is connected as this user, or messages and conversations
        // would belong to no one.
        AppDriver.idleUntil(() -> me.equals(RongIMClient.getCurrentUserId()));
    }

    static String phone() {
        return "139" + String.format("%08d", ++next);
    }

    /** Not friends: the profile's message button opens an input whose text goes to that user. */
    @Test
    public void oneOffMessageFromProfile() throws Exception {
        // The friend's follow of this user is posted again with operation "2". As the method's
        // comment describes, this leaves the two no longer friends, and the profile shows the
        // one-off message button.
        AppDriver.post("/app/user!operationOfFollower.action", "access_token", friendToken, "afosAususerid", me, "operationId", "2");
        main.showUserProfileFragment(friend);
        AppDriver.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.root_container) instanceof UserProfileFragment);
        View profile = main.getSupportFragmentManager().findFragmentById(R.id.root_container).getView();
        // The profile loads asynchronously, and the message button only becomes visible once that
        // load has decided its state.
        AppDriver.idleUntil(() -> profile.findViewById(R.id.send_message).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.send_message).performClick();
        // The comment field is made the activity's current focus before the text is typed and
        // submitted.
        shadowOf(main).setCurrentFocus(profile.findViewById(R.id.comment_show));
        ((EditText) profile.findViewById(R.id.comment_show)).setText("nice photos");
        profile.findViewById(R.id.submit).performClick();
        // Submitting hides the one-off message input again.
        assertEquals(View.GONE, profile.findViewById(R.id.private_message_input_container).getVisibility());

        actAsFriend();
        // After switching to the friend, exactly one message from this user must arrive. Its
        // summary must be the submitted text.
        AppDriver.idleUntil(() -> RongIMClient.getMessages(Conversation.ConversationType.PRIVATE, me).size() == 1);
        assertEquals("nice photos", RongIM.getContentSummary(RongIMClient.getMessages(Conversation.ConversationType.PRIVATE, me).get(0).getContent()));
    }

    /** A shared image opens the image viewer; a shared gallery opens the gallery page in the chat. */
    @Test
    public void sharedImageAndGalleryOpenFromChat() throws Exception {
        // publishMessage with the friend as sender and this user as target injects incoming
        // messages. The image becomes message 0 and the gallery card becomes message 1.
        RongIMClient.publishMessage(friend, Conversation.ConversationType.PRIVATE, me,
                ImageMessage.obtain(Uri.parse("http://img.example/t.jpg"), Uri.parse("http://img.example/a.jpg")));
        RichContentMessage gallery = RichContentMessage.obtain("Lakes", "Our trip", "http://img.example/g.jpg", "http://img.example/g/7");
        gallery.setExtra("{\"apgPhotogalleryid\":\"7\",\"templateId\":\"2\",\"templateMusic\":\"\",\"templateThumbnail\":\"\",\"apgtTemplatetitle\":\"Blue\"}");
        RongIMClient.publishMessage(friend, Conversation.ConversationType.PRIVATE, me, gallery);
        ConversationActivity conversation = openChat();
        // Part 1 is the message body. Tapping the image starts PhotoViewPager as a new activity,
        // while tapping the gallery card replaces root_container inside the conversation.
        messagePart(conversation, 0, 1).performClick();
        assertEquals(PhotoViewPager.class.getName(), shadowOf(conversation).getNextStartedActivity().getComponent().getClassName());
        messagePart(conversation, 1, 1).performClick();
        assertTrue(top(conversation) instanceof GalleryWebViewFragment);
    }

    /** Ann sends a photo from the chat's camera: Bob, on his phone, taps it and the picture opens. */
    @Test
    public void sentPhotoOpensForTheFriend() throws Exception {
        ConversationActivity conversation = openChat();
        View chat = conversation.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
        ((android.view.ViewGroup) ((android.view.ViewGroup) chat).getChildAt(1)).getChildAt(1).performClick(); // Camera
        // Answers the started camera intent with RESULT_OK and an 8×8 bitmap under "data", which
        // the chat turns into an outgoing image message.
        shadowOf(conversation).receiveResult(shadowOf(conversation).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        AppDriver.idleUntil(() -> RongIMClient.getMessages(Conversation.ConversationType.PRIVATE, friend).size() == 1);
        // The photo's file stays on Ann's phone; Bob's phone has none at that address.
        new File(((ImageMessage) RongIMClient.getMessages(Conversation.ConversationType.PRIVATE, friend).get(0).getContent()).getLocalUri().getPath()).delete();

        actAsFriend();
        // The friend's own conversation with this user, built from RongIM.conversationIntent after
        // switching to the friend.
        ConversationActivity bobs = Robolectric.buildActivity(ConversationActivity.class,
                RongIM.conversationIntent(main, Conversation.ConversationType.PRIVATE, me, "Ann")).setup().get();
        messagePart(bobs, 0, 1).performClick();
        PhotoViewPager viewer = Robolectric.buildActivity(PhotoViewPager.class, shadowOf(bobs).getNextStartedActivity()).setup().get();
        // Stops waiting on either outcome: the loading bar goes away, or a toast appears. The next
        // assertion then fails on a toast instead of waiting without end.
        AppDriver.idleUntil(() -> viewer.findViewById(R.id.loading_bar).getVisibility() == View.GONE || ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.GONE, viewer.findViewById(R.id.loading_bar).getVisibility());
    }

    /** A join application in chat: the owner agrees, the server adds the applicant. */
    @Test
    public void answerJoinInvitation() throws Exception {
        String myToken = com.hotel.tourway.utils.AppStorage.getValue("accessToken", "");
        AppDriver.post("/app/photoWorks!publish.action", "access_token", myToken, "apwFullimage", "works/j.jpg",
                "apwDescription", "first", "apwPublishaddress", "Lake Road", "acplAcscommunityids", "");
        // This user publishes a work and creates a community. The friend's join request then gives
        // this user a message at position 0 of the conversation.
        String community = AppDriver.post("/app/community!add.action", "access_token", myToken, "acsName", "Hikers",
                "acsDescription", "walks", "acsCoverimage", "cover.jpg").getJSONObject("data").getString("acsCommunityid");
        AppDriver.post("/app/community!join.action", "access_token", friendToken, "acuAcscommunityid", community);
        ConversationActivity conversation = openChat();
        messagePart(conversation, 0, 1).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Success is shown by the success toast. A second join by the friend is then answered with
        // the already-member message, which shows the server added the friend.
        AppDriver.idleUntil(() -> conversation.getString(R.string.action_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("You are already a member", AppDriver.post("/app/community!join.action", "access_token", friendToken,
                "acuAcscommunityid", community).getString("message"));
    }

    /** Tapping the friend's name in the chat opens the friend's profile. */
    @Test
    public void avatarOpensProfile() throws Exception {
        RongIMClient.publishMessage(friend, Conversation.ConversationType.PRIVATE, me, TextMessage.obtain("look"));
        ConversationActivity conversation = openChat();
        // Part 0 of message 0 is the sender's name. Tapping it must place a UserProfileFragment in
        // root_container, or the cast below fails.
        messagePart(conversation, 0, 0).performClick();
        UserProfileFragment profile = (UserProfileFragment) top(conversation);
        TextView nick = profile.getView().findViewById(R.id.nick_name_show);
        AppDriver.idleUntil(() -> "Bob".equals(nick.getText().toString()));
    }

    /** A stored chat token the IM cloud doesn't know fails to connect: the app fetches a new one. */
    @Test
    public void staleTokenIsReplaced() {
        RongIMClient.disconnect();
        com.hotel.tourway.utils.AppStorage.saveValue("rongIMToken", "stale");
        // A new MainGroup starts with the stale token stored. It must end up connected as this
        // user again, with a different token saved.
        Robolectric.buildActivity(MainGroup.class).setup();
        AppDriver.idleUntil(() -> me.equals(RongIMClient.getCurrentUserId()));
        assertTrue(!"stale".equals(com.hotel.tourway.utils.AppStorage.getValue("rongIMToken", "")));
    }

    /** Signs the friend in to chat in this process, as the friend's own app would. */
    private void actAsFriend() throws Exception {
        // Fetches the friend's IM token from the server with friendToken and connects without a
        // callback. The wait that follows makes later reads see the friend's inbox.
        RongIMClient.connect(AppDriver.post("/app/userinfo!rongyunToken.action", "access_token", friendToken)
                .getJSONObject("data").getString("rongyun_token"), null);
        AppDriver.idleUntil(() -> friend.equals(RongIMClient.getCurrentUserId()));
    }

    /** Talk tab, tap the friend, send a text from the conversation screen. */
    @Test
    public void privateChatWithFriendReachesFriend() throws Exception {
        ConversationActivity conversation = openChat();
        assertEquals("Bob", ((TextView) conversation.findViewById(R.id.title)).getText().toString());
        ConversationFragment fragment = (ConversationFragment) conversation.getSupportFragmentManager().findFragmentById(R.id.conversation);
        fragment.getInput().setText("hello Bob");
        fragment.getSendButton().performClick();
        // The sent text must first show in this user's conversation list. Only then does the test
        // switch to the friend.
        AppDriver.idleUntil(() -> fragment.getMessages().size() == 1);

        actAsFriend();
        List<Message> got = RongIMClient.getMessages(Conversation.ConversationType.PRIVATE, me);
        assertEquals("hello Bob", ((TextMessage) got.get(0).getContent()).getContent());
        // The friend sees the text and one unread message, because the friend has not opened the
        // conversation.
        assertEquals(1, RongIMClient.getTotalUnreadCount());
    }

    /** The friend writes: Talk shows the unread count, the list and the conversation show the message. */
    @Test
    public void friendsMessageRaisesUnreadAndShowsInConversation() throws Exception {
        // Row 0 of the Talk tab's list is the message header, not a friend. openChat accordingly
        // starts friends at row 1.
        View talkHead = talkHead();
        RongIMClient.publishMessage(friend, Conversation.ConversationType.PRIVATE, me, TextMessage.obtain("hi Ann"));
        TextView count = talkHead.findViewById(R.id.message_count_show);
        AppDriver.idleUntil(() -> count.getText().length() > 0);
        // The header shows the total_unread_count text formatted with 1. The pop badge is visible
        // both on the header and on the Talk tab's menu item.
        assertEquals(main.getString(R.string.total_unread_count, 1), count.getText().toString());
        assertEquals(View.VISIBLE, talkHead.findViewById(R.id.pop_show).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.talk_menu).findViewById(R.id.pop_show).getVisibility());

        talkHead.findViewById(R.id.message_container).performClick();
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The conversation list activity's first fragment has a ListView as its root view.
        ListView rows = (ListView) list.getSupportFragmentManager().getFragments().get(0).getView();
        // A row reads as the name followed by the unread count in brackets and ends with the last
        // message. Polling goes through rowText, which returns "" while the row does not exist
        // yet.
        AppDriver.idleUntil(() -> rowText(rows, 0).startsWith("Bob (1)"));
        assertTrue(rowText(rows, 0).endsWith("hi Ann"));
        rows.performItemClick(null, 0, 0);
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        MessageListFragment messages = (MessageListFragment) conversation.getSupportFragmentManager().findFragmentById(R.id.conversation);
        assertEquals("hi Ann", RongIM.getContentSummary(messages.getMessages().get(0).getContent()));
        // Opening the conversation marks its message read, so the total unread count drops from 1
        // to 0.
        assertEquals(0, RongIMClient.getTotalUnreadCount());
    }

    /** Talk tab, tap the friend: the private conversation opens. */
    private ConversationActivity openChat() {
        // Waits for more than one row, because row 0 is the header. The swipe surface of row 1,
        // the friend, is then tapped, and the conversation is built from the intent MainGroup
        // started.
        main.tabHost.setCurrentTab(1);
        ListView friends = main.findViewById(R.id.friend_listview);
        AppDriver.idleUntil(() -> friends.getAdapter().getCount() > 1);
        View row = friends.getAdapter().getView(1, null, friends);
        ((com.daimajia.swipe.SwipeLayout) row.findViewById(R.id.swipe)).getSurfaceView().performClick();
        return Robolectric.buildActivity(ConversationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The view of one message of the open conversation: its sender's name (0) or its body (1). */
    private static View messagePart(ConversationActivity conversation, int position, int part) {
        MessageListFragment fragment = (MessageListFragment) conversation.getSupportFragmentManager().findFragmentById(R.id.conversation);
        AppDriver.idleUntil(() -> fragment.getMessages().size() > position);
        ListView list = (ListView) ((android.view.ViewGroup) fragment.getView()).getChildAt(0);
        return ((android.view.ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(part);
    }

    /**
     * Lets pending work run first, so a fragment added by the preceding click is already in
     * root_container.
     */
    private static android.support.v4.app.Fragment top(ConversationActivity conversation) {
        AppDriver.idleUntil(() -> true);
        return conversation.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }

    /**
     * Switches to the Talk tab and returns a freshly built view of row 0, the header with the
     * unread count and badges.
     */
    private View talkHead() {
        main.tabHost.setCurrentTab(1);
        ListView friends = main.findViewById(R.id.friend_listview);
        return friends.getAdapter().getView(0, null, friends);
    }

    /**
     * Returns "" when the list has no row at that position yet, so idleUntil can poll before rows
     * exist. Otherwise it returns the row's text, and the row view must be a TextView.
     */
    private static String rowText(ListView list, int position) {
        return list.getAdapter().getCount() <= position ? ""
                : ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }
}
