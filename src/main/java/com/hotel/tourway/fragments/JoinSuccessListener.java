/*
 * Finishes the join flow once the group-photo update replies. On success it shows a toast, opens
 * the group chat when the IM kit is available, refreshes the last GroupChatFragment if the
 * navigator finds one, and pops this screen.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

import io.rong.imkit.RongIM;

class JoinSuccessListener implements Response.Listener<String> {

    final GroupJoinFragment owner;

    JoinSuccessListener(GroupJoinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        // Progress is hidden before parsing, so it is cleared on both success and a server-side
        // error.
        owner.hideProgress();
        ItemWrapper item = ResponseParser.parseResponse(response);
        if (item.isSelected()) {
            ToastUtils.showToast(owner.activity,
                    owner.getString(R.string.group_join_success));
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().startGroupChat(owner.activity,
                        owner.group.getNickname(), owner.group.getAvatar());
            }
            GroupChatFragment lastGroup = (GroupChatFragment)FragmentNavigator.getInstance().findLastOf(GroupChatFragment.class);
            if (lastGroup != null) {
                lastGroup.fetchGroupChats();
            }
            owner.getFragmentManager().popBackStackImmediate();
        } else {
            owner.activity.showFragmentResponseError(owner, item);
        }
    }

}
