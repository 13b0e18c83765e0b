/*
 * Success handler for the remove-member POST: it hides progress, parses the body with
 * ResponseParser and reports the outcome only as a toast.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

class RemoveMemberResponseListener
implements Response.Listener<String> {
    RemoveMemberResponseListener(GroupSettingFragment fragment) {
        super();
        this.owner = fragment;
    }

    final GroupSettingFragment owner;

    @Override
    public void onResponse(String response) {
        this.handleRemoveMemberResponse(response);
    }

    public void handleRemoveMemberResponse(String response) {
        GroupSettingFragment fragment = this.owner;
        fragment.hideProgress();
        ItemWrapper wrapper = ResponseParser.parseResponse(response);
        // Neither groupInfo nor the member grid is reloaded here; a success shows only the
        // confirmation message.
        if (wrapper.isSelected()) {
            ToastUtils.showToast(fragment.activity, fragment.getString(R.string.group_delete_user_success));
        } else {
            // On failure the server's label is preferred, falling back to the generic error string
            // when it is null.
            ToastUtils.showToast(fragment.activity, wrapper.getLabel() != null ? wrapper.getLabel() : fragment.getString(R.string.reponse_error));
        }
    }
}
