// Stand-in for the IM kit's conversation screen: the message list plus the extension buttons set
// for this conversation type and an input box whose Send button sends a text message. Unsent text
// is kept as the conversation's draft when the screen is left.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

public class ConversationFragment extends MessageListFragment {
    private static final int REQUEST_PROVIDER = 0x52;

    private EditText input;
    private Button sendButton;
    private LinearLayout extensions;
    private InputProvider waitingProvider;
    private int waitingRequestCode;

    @Override
    protected void addInput(LinearLayout root) {
        Context context = root.getContext();
        extensions = new LinearLayout(context);
        extensions.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(extensions);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(context);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(context);
        sendButton.setText("Send");
        sendButton.setOnClickListener(v -> sendText());
        bar.addView(sendButton);
        root.addView(bar);
        onConversationSet();
    }

    @Override
    protected void onConversationSet() {
        if (input == null || conversationType == null) {
            return;
        }
        extensions.removeAllViews();
        if (RongIM.getInstance() != null) {
            for (final InputProvider.ExtendProvider provider : RongIM.getInstance().getExtendProviders(conversationType)) {
                Button button = new Button(extensions.getContext());
                button.setText(provider.getTitle(extensions.getContext()));
                button.setOnClickListener(v -> {
                    provider.bind(this, conversationType, targetId);
                    provider.onPluginClick(v);
                });
                extensions.addView(button);
            }
        }
        if (input.getText().length() == 0) {
            String draft = RongIMClient.getTextMessageDraft(conversationType, targetId);
            if (draft != null) {
                input.setText(draft);
            }
        }
    }

    public EditText getInput() {
        return input;
    }

    public Button getSendButton() {
        return sendButton;
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (text.length() == 0 || conversationType == null || RongIM.getInstance() == null) {
            return;
        }
        RongIM.getInstance().getRongIMClient().sendMessage(conversationType, targetId, TextMessage.obtain(text), null, null, null, null);
        input.setText("");
        RongIMClient.saveTextMessageDraft(conversationType, targetId, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (input != null && conversationType != null) {
            RongIMClient.saveTextMessageDraft(conversationType, targetId, input.getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        input = null;
        extensions = null;
    }

    /** Starts an activity for an extension; its result goes back to that extension. */
    public void startActivityForProvider(InputProvider provider, Intent intent, int requestCode) {
        waitingProvider = provider;
        waitingRequestCode = requestCode;
        startActivityForResult(intent, REQUEST_PROVIDER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PROVIDER && waitingProvider != null) {
            InputProvider provider = waitingProvider;
            waitingProvider = null;
            provider.bind(this, conversationType, targetId);
            provider.onActivityResult(waitingRequestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
