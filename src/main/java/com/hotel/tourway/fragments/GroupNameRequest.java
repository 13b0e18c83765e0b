/*
 * POST request that renames a group. The new name is fixed when the request is built, while the
 * group id is read from the owner fragment when Volley builds the form body, so owner.group must
 * still be set at send time.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class GroupNameRequest extends StringRequest {

    final GroupNameFragment owner;
    final String newName;

    GroupNameRequest(GroupNameFragment owner, int method, String url, Response.Listener<String> listener,
                     Response.ErrorListener errorListener, String newName) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.newName = newName;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildGroupRenameParams(owner.activity, owner.group.getGroupId(), newName);
    }
}
