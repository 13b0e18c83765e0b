/*
 * Click handler for SendOpusFragment's community tag group. Each tap toggles the tag and rebuilds
 * ringIds from the names of the selected communities.
 */
package com.hotel.tourway.fragments;

import com.hotel.tagview.OnTagClickListener;
import com.hotel.tagview.Tag;

import java.util.ArrayList;

class CommunityTagListener implements OnTagClickListener {
    final SendOpusFragment fragment;//package-visibility

    CommunityTagListener(SendOpusFragment positionoff) {
        this.fragment = positionoff;
    }

    @Override
    public void onTagClick(Tag tag, int position) {
        fragment.ringTags.changeBackgroundColor(position, "#999999", false);
        ArrayList<Integer> selected = fragment.ringTags.getSelected();
        // The list is cleared before rebuilding and stays empty when preReleaseData is null.
        fragment.ringIds = "";
        if (fragment.preReleaseData != null) {
            for (int i = 0; i < selected.size(); i++) {
                String id = "" + fragment.preReleaseData.getCommunities().get(selected.get(i)).getName();
                // If selected communities are named X and Y, the result is "X,Y"; only the last id
                // skips the comma.
                if (i == selected.size() - 1) {
                    fragment.ringIds = fragment.ringIds + id;
                } else {
                    fragment.ringIds = fragment.ringIds + id + ",";
                }
            }
        }
    }
}
