/*
 * Handles a group-list reply: hides progress and parses the text with CreateGroupChatParser. When
 * the parse reports success with a payload, it updates the adapter and caches the raw reply for
 * GroupChatErrorListener's fallback.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.models.CreateGroupChatModel;
import com.hotel.tourway.models.GroupChatModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.CreateGroupChatParser;
import com.hotel.tourway.utils.AppStorage;

import java.util.List;

class GroupChatResponseListener implements Response.Listener<String> {

    final GroupChatFragment fragment;

    GroupChatResponseListener(GroupChatFragment groupChatFragment) {
        this.fragment = groupChatFragment;
    }

    @Override
    public void onResponse(String response) {
        handleGroupResponse(response);
    }

    public void handleGroupResponse(String response) {
        fragment.hideProgress();
        ItemWrapper itemWrapper = CreateGroupChatParser.parseCreateGroupChat(response);
        if (itemWrapper.isSelected()) {
            if (itemWrapper.getPayload() != null) {
                CreateGroupChatModel createGroupChatModel = (CreateGroupChatModel) itemWrapper.getPayload();
                List<GroupChatModel> groupChatModel = createGroupChatModel.getGroupChats();
                fragment.adapter.updateData(groupChatModel, createGroupChatModel);

                // Saved only after the data has been applied, so the cache holds only replies that
                // parsed into a payload.
                AppStorage.saveValue("cache_group_data", response);
            }
        } else {
            // A reply that parses as unsuccessful goes to the shared error display and leaves the
            // cache unchanged.
            fragment.activity.showFragmentResponseError(
                    fragment, itemWrapper);
        }
    }
}
