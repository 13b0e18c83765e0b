/*
 * Dialog button handler that dismisses the dialog and then sends the answer "2" for the stored
 * target id through SocialRequests, using the owner's context.
 */
package com.hotel.tourway.chat;

import android.content.DialogInterface;

import com.hotel.tourway.social.SocialRequests;

class RefuseClickListener implements DialogInterface.OnClickListener {
    final ChatEventListener owner;
    final String targetId;

    RefuseClickListener(ChatEventListener owner, String targetId) {
        this.owner = owner;
        this.targetId = targetId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SocialRequests.sendMessageProcess(owner.context, targetId, "2");
    }

}
