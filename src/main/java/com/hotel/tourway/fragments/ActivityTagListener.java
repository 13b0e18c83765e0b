/*
 * Click handler for SendOpusFragment's activity tag group. Each tap toggles the tapped tag and
 * rebuilds activityIds as a comma-separated list of the selected activities' statuses.
 */
package com.hotel.tourway.fragments;

import com.hotel.tagview.OnTagClickListener;
import com.hotel.tagview.Tag;

import java.util.ArrayList;

class ActivityTagListener implements OnTagClickListener {
    final SendOpusFragment fragment;//package-visibility

    ActivityTagListener(SendOpusFragment positionoff) {
        this.fragment = positionoff;
    }

    @Override
    public void onTagClick(Tag tag, int position) {
        fragment.activityTags.changeBackgroundColor(position, "#999999", false);
        ArrayList<Integer> selected = fragment.activityTags.getSelected();
        // The list is reset before rebuilding so that deselected tags drop out. It stays empty
        // when preReleaseData is null.
        fragment.activityIds = "";
        if (fragment.preReleaseData != null) {
            for (int i = 0; i < selected.size(); i++) {
                String id = "" + fragment.preReleaseData.getActivities().get(selected.get(i)).getStatus();
                // If tags 0 and 2 are selected with statuses 5 and 8, the result is "5,8", with no
                // trailing comma.
                if (i == selected.size() - 1) {
                    fragment.activityIds = fragment.activityIds + id;
                } else {
                    fragment.activityIds = fragment.activityIds + id + ",";
                }
            }
        }
    }
}
