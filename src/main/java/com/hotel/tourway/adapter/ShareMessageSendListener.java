/*
 * Dialog button callback that sends the prepared rich-content message as a private message to the
 * friend at the stored position, then closes the dialog and pops the ShareFragment screens off the
 * navigator. The send result goes to ShareMessageCallback, which uses this listener to reach the
 * adapter and the content.
 */
package com.hotel.tourway.adapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hotel.tourway.activitys.ShareFragment;
import com.hotel.tourway.fragments.FragmentNavigator;
import com.hotel.tourway.models.FriendsModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;

class ShareMessageSendListener implements MaterialDialog.SingleButtonCallback {

    final ShareFriendsAdapter adapter;
    final int position;
    final RichContentMessage message;
    final String content;

    ShareMessageSendListener(ShareFriendsAdapter adapter, int position,
            RichContentMessage message, String content) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
        this.content = content;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // If the IM instance or its client is missing, nothing is sent, but the dialog still
        // closes and the share screen is still popped.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().sendMessage(
                    Conversation.ConversationType.PRIVATE, "" + ((FriendsModel) adapter.dataList.get(position))
                            .getUserId(), message, "1111", "1111",
                    new ShareMessageCallback(this), null);
        }
        dialog.dismiss();
        FragmentNavigator.getInstance().popAllOf(ShareFragment.class);
    }
}
