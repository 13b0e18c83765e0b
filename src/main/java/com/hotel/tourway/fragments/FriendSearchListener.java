/*
 * Volley success callback for the nearby-users search. It parses the response and stores the user
 * list on the fragment, then asks the fragment to draw markers. If there is no payload it shows a
 * toast instead, and on a failed result it shows the activity's error view.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.NearModel;
import com.hotel.tourway.parser.NearbyParser;
import com.hotel.tourway.utils.ToastUtils;

import java.util.List;

/**
 * 朋友返回成功
 */
 class FriendSearchListener implements Response.Listener<String> {
    final  NearMapFragment register;

     FriendSearchListener(NearMapFragment register) {
        this.register = register;
    }

    @Override
	public void onResponse(String response) {
		handleResponse(response);
	}
    public void handleResponse(String response) {
        // Responses that arrive after the fragment is detached are ignored, because the code below
        // needs the fragment's activity and string resources.
        if (register.getActivity() != null && register.isAdded()) {
            ItemWrapper wrapper = NearbyParser.parseNearbyUsers(response);
            register.mapLoaded = true;
            register.loadingIndicator.setVisibility(View.GONE);
            if (wrapper.isSelected()) {
                if (wrapper.getPayload() != null) {
                    // showFriendMarkers uses up this list: it removes each item as it groups it.
                    register.nearUsers = (List<NearModel>) wrapper.getPayload();
                    register.showFriendMarkers();
                } else {
                    ToastUtils.showToast(register.activity, register.getString(R.string.no_near_friends));
                }
            } else {
                register.activity.showFragmentResponseError(register, wrapper);
            }
            // Progress is hidden on every branch, whether the result succeeded or failed.
            register.hideProgress();
        }
	}
}
