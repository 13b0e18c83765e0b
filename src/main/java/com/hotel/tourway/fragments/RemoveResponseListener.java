/*
 * Handles the member removal response. On success it drops the member at the captured index from
 * the shared list and redraws the grid before showing the success message. On failure it hides the
 * progress and toasts the server label or a generic error.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

/**
 * Handles member remove response.
 */
class RemoveResponseListener implements Response.Listener {
    final CommunitiesFragment2 owner;
    /**
     * Index into the fragment's members list, captured when the removal was sent.
     */
    final int position;
    RemoveResponseListener(CommunitiesFragment2 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onResponse(Object response) {
        handleRemove((String)response);
    }

    public void handleRemove(String response) {
        ItemWrapper info = ResponseParser.parseResponse(response);
        if (info.isSelected()) {
            // Removes by index: with position 2, the third member disappears, and the adapter
            // redraws before the success message appears.
            owner.members.remove(position);
            owner.memberAdapter.notifyDataSetChanged();

            owner.updateProgress(R.mipmap.success, owner.getString(R.string.delete_success), new RemoveSuccessCallback(this));
        } else {
            owner.hideProgress();
            ToastUtils.showToast(owner.activity, info.getLabel() != null ? info.getLabel(): owner.getString(R.string.reponse_error));
        }
    }
}
