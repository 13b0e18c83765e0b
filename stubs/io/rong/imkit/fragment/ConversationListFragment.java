// Stand-in for the IM kit's conversation list: a support Fragment with a plain ListView of the
// connected user's conversations (title, unread count, draft or last message), the most recent
// first. A tap goes to the app's ConversationListBehaviorListener, else opens the conversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private ListView listView;
    private final List<Conversation> conversations = new ArrayList<>();
    private final ListAdapter adapter = new ListAdapter();
    private final Runnable observer = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation item = item(position);
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            if ((listener == null || !listener.onConversationClick(getActivity(), view, item)) && RongIM.getInstance() != null) {
                RongIM.getInstance().startConversation(getActivity(), item.getConversationType(), item.getConversationTargetId(), item.getUIConversationTitle());
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            // When no listener handles a long press, nothing happens here, whereas the kit's own
            // list then offers its menu of conversation actions.
            return listener != null && listener.onConversationLongClick(getActivity(), view, item(position));
        });
        refresh();
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.addObserver(observer);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.removeObserver(observer);
    }

    private UIConversation item(int position) {
        Conversation conversation = conversations.get(position);
        return new UIConversation(conversation, RongIM.getConversationTitle(conversation.getConversationType(), conversation.getTargetId()));
    }

    private void refresh() {
        if (listView == null) {
            return;
        }
        conversations.clear();
        conversations.addAll(RongIMClient.getConversationList());
        adapter.notifyDataSetChanged();
    }

    private class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows show only the title, the unread count and the draft or summary, without the
            // portrait and time that the kit's list shows.
            Context context = parent.getContext();
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            row.setPadding(24, 18, 24, 18);
            Conversation conversation = conversations.get(position);
            StringBuilder text = new StringBuilder(RongIM.getConversationTitle(conversation.getConversationType(), conversation.getTargetId()));
            if (conversation.getUnreadMessageCount() > 0) {
                text.append(" (").append(conversation.getUnreadMessageCount()).append(')');
            }
            text.append('\n');
            if (conversation.getDraft() != null) {
                text.append("[Draft] ").append(conversation.getDraft());
            } else if (conversation.getLatestMessage() != null) {
                text.append(RongIM.getContentSummary(conversation.getLatestMessage().getContent()));
            }
            row.setText(text);
            return row;
        }
    }
}
