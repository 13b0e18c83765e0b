/*
 * Volley POST request for the follow or unfollow call made by followUser. It keeps the target user
 * id, the action code and the activity in fields. Volley calls getParams when it builds the body,
 * and getParams turns those fields into form parameters through RequestParams.
 */
package com.hotel.tourway.social;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

final class FollowRequest extends StringRequest {
    final String userId;
    final String followAction;
    final BaseFragmentActivity activity;

    FollowRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, BaseFragmentActivity activity, String userId, String followAction) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.userId = userId;
        this.followAction = followAction;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildOperationParams(activity, userId, followAction);
    }
}
