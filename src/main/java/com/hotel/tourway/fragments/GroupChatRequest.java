/*
 * POST request for the group list whose form fields are the token parameters built from the
 * fragment's activity.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class GroupChatRequest extends StringRequest {

    final GroupChatFragment fragment;
    GroupChatRequest(GroupChatFragment groupChatFragment, int type, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(type, url, listener, errorListener);
        this.fragment = groupChatFragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Built when Volley assembles the body, not when the request is constructed.
        Map<String, String> params = RequestParams.buildTokenParams(fragment.activity);
        return params;
    }

}
