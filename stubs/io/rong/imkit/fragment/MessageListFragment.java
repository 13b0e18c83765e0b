// Stand-in for the IM kit's message list: a support Fragment with a plain ListView of one
// conversation's messages (sender name over the message text), set by setUri(rong://<package>/
// conversation/<type>?targetId=..). While shown it keeps the conversation read and refreshes on
// every change; taps go to the app's ConversationBehaviorListener.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessageListFragment extends Fragment {
    private static String showing;

    protected Conversation.ConversationType conversationType;
    protected String targetId;
    private ListView listView;
    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final Runnable observer = this::refresh;

    /** Whether that conversation is on screen now. */
    public static boolean isShowing(Conversation.ConversationType type, String targetId) {
        return showing != null && showing.equals(type + ":" + targetId);
    }

    public void setUri(Uri uri) {
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        if (isResumed()) {
            showing = conversationType + ":" + targetId;
        }
        onConversationSet();
        refresh();
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The messages shown, the oldest first. */
    public List<Message> getMessages() {
        return new ArrayList<>(messages);
    }

    protected void onConversationSet() {
    }

    /** Room under the list for a subclass's input. */
    protected void addInput(LinearLayout root) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addInput(root);
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.addObserver(observer);
        if (conversationType != null) {
            showing = conversationType + ":" + targetId;
        }
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.removeObserver(observer);
        if (conversationType != null && isShowing(conversationType, targetId)) {
            showing = null;
        }
    }

    protected void refresh() {
        if (conversationType == null || listView == null) {
            return;
        }
        if (isResumed()) {
            RongIMClient.clearUnread(conversationType, targetId);
        }
        messages.clear();
        // Each change reloads the whole conversation at once, whereas the kit's list loads history
        // in pages as it scrolls.
        messages.addAll(RongIMClient.getMessages(conversationType, targetId));
        adapter.notifyDataSetChanged();
    }

    private UserInfo userInfoOf(String userId) {
        UserInfo info = RongIM.findUserInfo(userId);
        return info != null ? info : new UserInfo(userId, userId, null);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Message message = messages.get(position);
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(24, 12, 24, 12);
            row.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
            TextView name = new TextView(context);
            name.setText(RongIM.getUserName(message.getSenderUserId()));
            TextView body = new TextView(context);
            body.setText(RongIM.getContentSummary(message.getContent())
                    + (message.getSentStatus() == Message.SentStatus.FAILED ? " (!)" : ""));
            row.addView(name);
            row.addView(body);
            // The sender's name stands in for the portrait that the kit's listener methods are
            // named for.
            name.setOnClickListener(v -> {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                if (listener != null) {
                    listener.onUserPortraitClick(getActivity(), conversationType, userInfoOf(message.getSenderUserId()));
                }
            });
            name.setOnLongClickListener(v -> {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                return listener != null && listener.onUserPortraitLongClick(getActivity(), conversationType, userInfoOf(message.getSenderUserId()));
            });
            body.setOnClickListener(v -> {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                if (listener != null) {
                    listener.onMessageClick(getActivity(), v, message);
                }
            });
            body.setOnLongClickListener(v -> {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                return listener != null && listener.onMessageLongClick(getActivity(), v, message);
            });
            return row;
        }
    }
}
