/*
 * Processes the create-group reply. On success it shows a toast, asks any GroupChatFragment still
 * held by the navigator to refetch its list, and pops back. Otherwise it opens an authority screen
 * or the generic error view.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CreateGroupResponseListener implements
        Response.Listener<String> {

    final GroupCreateFragment fragment;

    CreateGroupResponseListener(GroupCreateFragment groupCreateFragment) {
        this.fragment = groupCreateFragment;
    }

    @Override
    public void onResponse(String response) {
        handleCreateResponse(response);
    }

    public void handleCreateResponse(String response) {
        // Progress is dismissed first so that every branch below ends with it hidden.
        fragment.hideProgress();
        ItemWrapper itemWrapper = ResponseParser.parseResponse(response);
        if (itemWrapper.isSelected()) {
            ToastUtils.showToast(fragment.activity,
                    fragment.getString(R.string.group_create_success));
            // findLastOf can give null when no GroupChatFragment is held, and then only the
            // back-stack pop happens.
            GroupChatFragment groupChatFragment = (GroupChatFragment) FragmentNavigator.getInstance().findLastOf(GroupChatFragment.class);
            if (groupChatFragment != null) {
                groupChatFragment.fetchGroupChats();
            }
            fragment.getFragmentManager().popBackStackImmediate();
        } else {
            // A failed reply may carry a JSON payload with a url, which opens the authority
            // fragment; a null payload, or a missing url key that throws JSONException, falls back
            // to showFragmentResponseError.
            JSONObject jsonObject = (JSONObject) itemWrapper.getPayload();
            try {
                if (jsonObject != null) {
                    String phoneUrl = jsonObject.getString("url");
                    fragment.activity.showAuthorityFragment(phoneUrl);
                } else {
                    fragment.activity.showFragmentResponseError(
                            fragment, itemWrapper);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                fragment.activity.showFragmentResponseError(
                        fragment, itemWrapper);
            }

        }
    }
}
