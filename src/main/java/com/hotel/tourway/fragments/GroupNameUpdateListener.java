/*
 * Handles the rename reply: progress is hidden first, then the body is parsed. On success it shows
 * a toast, pushes the new name into the last GroupSettingFragment on the navigator's stack if
 * there is one, and pops back immediately. Otherwise the fragment shows the server's error.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

class GroupNameUpdateListener implements Response.Listener<String> {

    final GroupNameFragment owner;
    final String newName;

    GroupNameUpdateListener(GroupNameFragment owner, String newName) {
        this.owner = owner;
        this.newName = newName;
    }

    @Override
    public void onResponse(String response) {
        handleResult(response);
    }

    public void handleResult(String response) {
        owner.hideProgress();
        ItemWrapper wrapper = ResponseParser.parseResponse(response);
        if (wrapper.isSelected()) {
            ToastUtils.showToast(owner.activity, R.string.update_suceess);
            GroupSettingFragment lastFrag = (GroupSettingFragment) FragmentNavigator.getInstance().findLastOf(GroupSettingFragment.class);
            if (lastFrag != null) {
                lastFrag.setGroupName(newName);
            }
            owner.getFragmentManager().popBackStackImmediate();
        } else {
            owner.activity.showFragmentResponseError(owner, wrapper);
        }
    }
}
