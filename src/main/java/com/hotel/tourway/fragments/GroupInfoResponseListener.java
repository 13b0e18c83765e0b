/*
 * Success handler for the group-info POST: it hides progress, parses the body with GroupInfoParser
 * and, on success with a payload, stores the model in the fragment's groupInfo and redraws it
 * through refreshView.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.GroupInfoModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.GroupInfoParser;
import com.hotel.tourway.utils.ToastUtils;

class GroupInfoResponseListener
implements Response.Listener<String> {
    GroupInfoResponseListener(GroupSettingFragment fragment) {
        super();
        this.owner = fragment;
    }

    final GroupSettingFragment owner;

    @Override
    public void onResponse(String response) {
        this.handleGroupInfo(response);
    }

    public void handleGroupInfo(String response) {
        GroupSettingFragment fragment = this.owner;
        fragment.hideProgress();
        ItemWrapper wrapper = GroupInfoParser.parseGroupInfo(response);
        // On failure the server's label is shown, or the generic error string when the label is
        // null.
        if (wrapper.isSelected()) {
            if (wrapper.getPayload() != null) {
                fragment.groupInfo = (GroupInfoModel) wrapper.getPayload();
                fragment.refreshView();
            } else {
                // A success wrapper with no payload is treated as an error and handed to the
                // activity's fragment error display; groupInfo stays as it was.
                fragment.activity.showFragmentResponseError(fragment, wrapper);
            }
        } else {
            ToastUtils.showToast(fragment.activity, wrapper.getLabel() != null ? wrapper.getLabel() : fragment.getString(R.string.reponse_error));
        }
    }
}
