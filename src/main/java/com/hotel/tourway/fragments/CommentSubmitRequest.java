/*
 * Volley request that posts a comment. Volley calls getParams when it builds the body, so the
 * values sent are those of fragment.photoWorks and fragment.replyUser at send time, not at
 * construction. The first is the getStatus() value of the work, and the last is the reply user's
 * number. photoWorks must be non-null by then.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class CommentSubmitRequest extends StringRequest {
    final PhotoWorksDetailFragment fragment;
    final String content;

    CommentSubmitRequest(PhotoWorksDetailFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String content) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildCommentParams(fragment.activity,
                fragment.photoWorks.getStatus() + "", content,
                fragment.replyUser != null ? fragment.replyUser.getUserNo() + "" : "");
    }
}
