/*
 * POST request that invites friends to a group. getParams sends the comma-separated id string
 * given here together with SelectFriendFragment.groupId, so setSelection must have set the group
 * id before the request is sent.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class InviteRequest extends StringRequest {
    final SelectFriendFragment f;
    final String content;

    InviteRequest(SelectFriendFragment fragment, int i, String s, Response.Listener r,
                  Response.ErrorListener error, String content) {
        super(i, s, r, error);
        f = fragment;
        this.content = content;

    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildGroupUsersParams(f.activity, content, f.groupId);
    }

}
