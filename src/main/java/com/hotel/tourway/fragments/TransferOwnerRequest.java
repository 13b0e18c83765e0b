/*
 * POST request that transfers community ownership. getParams sends the chosen user's number as a
 * decimal string together with CommunityOwnerFragment.ownerId, read when Volley builds the body.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class TransferOwnerRequest extends StringRequest {
    final CommunityOwnerFragment f;
    final int userId;

    TransferOwnerRequest(CommunityOwnerFragment fragment, int i, String s,
                         Response.Listener r, Response.ErrorListener error, int userId) {
        super(i, s, r, error);
        f = fragment;
        this.userId = userId;

    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildCommunityMemberParams(f.activity, "" + userId, f.ownerId);
    }

}
