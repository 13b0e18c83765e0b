/*
 * Turns the detail response into the fragment's community and member state and redraws the screen
 * through showCommunity. A success without a payload goes to the activity's response error
 * handler. A failure shows the server label or a generic error.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.CommunityDetailParser;
import com.hotel.tourway.utils.ToastUtils;

/**
 * Handles community detail loading response.
 */
class LoadResponseListener implements Response.Listener {
    final CommunitiesFragment2 owner;
    LoadResponseListener(CommunitiesFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        handleLoad((String)response);
    }

    public void handleLoad(String response) {
        // Progress is hidden first, before parsing, so each branch below ends with it closed.
        owner.hideProgress();

        ItemWrapper info = CommunityDetailParser.parseCommunityDetail(response);
        if (info.isSelected()) {
            if (info.getPayload() != null) {
                CommunitiesModel community = (CommunitiesModel) info.getPayload();
                // community and members must both be set before showCommunity runs. showCommunity
                // feeds members to the adapter, and later clicks and requests read community.
                owner.community = community;
                owner.members = community.getMembers();
                owner.showCommunity(community);
            } else {
                owner.activity.showFragmentResponseError(owner, info);
            }
        } else {
            owner.hideProgress();
            ToastUtils.showToast(owner.activity, info.getLabel() != null ? info.getLabel(): owner.getString(R.string.reponse_error));
        }
    }
}
