/*
 * Parses the list of candidate owners for CommunityOwnerFragment and stores it both in the
 * fragment's users field and in its adapter.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.parser.CommunityUsersParser;
import com.hotel.tourway.utils.ToastUtils;

import java.util.List;

class OwnerUsersListener implements Response.Listener {
    final CommunityOwnerFragment f;

    OwnerUsersListener(CommunityOwnerFragment fragment) {
        f = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleUsersResponse((String)response);
    }

    public void handleUsersResponse(String resp){
        ItemWrapper w = CommunityUsersParser.parseCommunityUsers(resp);
        // A failed parse toasts the server's label, or a generic error if there is no label; a
        // success without a payload changes nothing.
        if(w.isSelected()){
            if(w.getPayload() != null) {
                f.users = (List<UserModel>) w.getPayload();
                f.adapter.setUsers(f.users);
            }
        }else{
            ToastUtils.showToast(f.activity, w.getLabel() != null ? w.getLabel() : f.getString(R.string.reponse_error));

        }

    }

}
