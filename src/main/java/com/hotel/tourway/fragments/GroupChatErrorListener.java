/*
 * When the group-list request fails, hides the progress and fills the adapter from the reply text
 * last saved under cache_group_data, so the list shows the previous data instead of staying empty.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.models.CreateGroupChatModel;
import com.hotel.tourway.models.GroupChatModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.CreateGroupChatParser;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

class GroupChatErrorListener implements Response.ErrorListener {

    final GroupChatFragment fragment;

    GroupChatErrorListener(GroupChatFragment groupChatFragment) {
        this.fragment = groupChatFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.hideProgress();
        error.printStackTrace();
        // Fall back to the last cached group list
        String cachedData = AppStorage.getValue("cache_group_data", "");
        if (!StringUtils.isEmpty(cachedData)) {
            ItemWrapper itemWrapper = CreateGroupChatParser.parseCreateGroupChat(cachedData);
            // The same success and non-null payload checks as the live path guard the cast to
            // CreateGroupChatModel.
            if (itemWrapper.isSelected()) {
                if (itemWrapper.getPayload() != null) {
                    CreateGroupChatModel createGroupChatModel = (CreateGroupChatModel) itemWrapper.getPayload();
                    List<GroupChatModel> groupChatModel = createGroupChatModel.getGroupChats();
                    fragment.adapter.updateData(groupChatModel, createGroupChatModel);
                }

            }
        }
    }
}
