/*
 * Volley string request whose form body is built from the share adapter's mainGroup together with
 * the user id, category and praise value given at construction.
 */
package com.hotel.tourway.adapter;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class PraiseStringRequest extends StringRequest {

    final ShareFriendsAdapter adapter;

    final String userId;
    final String category;
    final String praiseValue;

    PraiseStringRequest(ShareFriendsAdapter adapter, int method, String url,
            Response.Listener listener, Response.ErrorListener errorListener, String
            userId, String category, String praiseValue) {
        super(method, url, listener, errorListener);
        this.adapter = adapter;
        this.userId = userId;
        this.category = category;
        this.praiseValue = praiseValue;
    }

    // Form parameters sent with the praise request
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley calls this when it builds the request body, so the parameters are read from these
        // fields at send time.
        return RequestParams.buildShareParams(adapter.mainGroup, userId, category, praiseValue);
    }
}
