// Stand-in for the IM kit's input providers: an extension (ExtendProvider) is a button under a
// conversation's input box; it may start an activity for a result and sends what it gets into the
// conversation it was pressed in.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public abstract class InputProvider {
    private final RongContext context;
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    /** Called by the conversation fragment before the provider acts. */
    public void bind(Fragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
    }

    public Fragment getCurrentFragment() {
        return fragment;
    }

    public Conversation.ConversationType getCurrentConversationType() {
        return conversationType;
    }

    public String getCurrentTargetId() {
        return targetId;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (fragment instanceof ConversationFragment) {
            ((ConversationFragment) fragment).startActivityForProvider(this, intent, requestCode);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Sends the body into the given conversation as the connected user. */
    protected void publish(Conversation.ConversationType type, String targetId, MessageContent content) {
        if (type != null && targetId != null && RongIM.getInstance() != null) {
            RongIM.getInstance().getRongIMClient().sendMessage(type, targetId, content, null, null, null, null);
        }
    }

    public abstract static class ExtendProvider extends InputProvider {
        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract String getTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}
