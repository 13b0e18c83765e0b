/*
 * Parses the invite response. On success it switches the progress to a success icon and message,
 * and InviteSuccessCallback then refreshes group settings and leaves. A failure goes to the
 * activity's fragment error display.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;

class InviteResponseListener implements Response.Listener {
    final SelectFriendFragment f;

    InviteResponseListener(SelectFriendFragment fragment) {
        f = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleInviteResponse((String)response);
    }

    public void handleInviteResponse(String resp){
        ItemWrapper w = ResponseParser.parseResponse(resp);
        if(w.isSelected()){
            f.updateProgress(R.mipmap.success,
                    f.getResources().getString(R.string.smscode_send_success),
                    new InviteSuccessCallback(this));
        }else{
            f.activity.showFragmentResponseError(f, w);
        }

    }

}
