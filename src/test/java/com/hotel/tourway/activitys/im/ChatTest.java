package com.hotel.tourway.activitys.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static int next = (int) (System.nanoTime() % 1000000);
    private String me;
    private String friend;
    private String friendToken;
    private MainGroup main;

    @Before
    public void twoFriends() throws Exception {
        String a = phone();
        String b = phone();
        String myToken = AppDriver.loggedIn(a, "Ann");
        friendToken = AppDriver.register(b, "secret1", "Bob");
        me = userId(myToken);
        friend = userId(friendToken);
        AppDriver.post("/app/user!operationOfFollower.action", "access_token", myToken, "afosAususerid", friend, "operationId", "1");
        AppDriver.post("/app/user!operationOfFollower.action", "access_token", friendToken, "afosAususerid", me, "operationId", "1");
        main = Robolectric.buildActivity(MainGroup.class).setup().get();
        AppDriver.idleUntil(() -> me.equals(RongIMClient.getCurrentUserId()));
    }

    static String phone() {
        return "139" + String.format("%08d", ++next);
    }

    static String userId(String token) throws Exception {
        return String.valueOf(AppDriver.post("/app/userinfo!userinfo.action", "access_token", token)
                .getJSONObject("data").getJSONObject("userinfo").getInt("ausUserid"));
    }

    /** Talk tab, tap the friend, send a text from the conversation screen. */
    @Test
    public void privateChatWithFriendReachesFriend() throws Exception {
        ((android.widget.TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        ListView friends = main.findViewById(R.id.friend_listview);
        AppDriver.idleUntil(() -> friends.getAdapter().getCount() > 1);
        View row = friends.getAdapter().getView(1, null, friends);
        ((com.daimajia.swipe.SwipeLayout) row.findViewById(R.id.swipe)).getSurfaceView().performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("Bob", ((TextView) conversation.findViewById(R.id.title)).getText().toString());
        ConversationFragment fragment = (ConversationFragment) conversation.getSupportFragmentManager().findFragmentById(R.id.conversation);
        fragment.getInput().setText("hello Bob");
        fragment.getSendButton().performClick();
        AppDriver.idleUntil(() -> fragment.getMessages().size() == 1);

        RongIMClient.connect(friendToken, null);
        AppDriver.idleUntil(() -> friend.equals(RongIMClient.getCurrentUserId()));
        List<Message> got = RongIMClient.getMessages(Conversation.ConversationType.PRIVATE, me);
        assertEquals("hello Bob", ((TextMessage) got.get(0).getContent()).getContent());
        assertEquals(1, RongIMClient.getTotalUnreadCount());
    }
}
