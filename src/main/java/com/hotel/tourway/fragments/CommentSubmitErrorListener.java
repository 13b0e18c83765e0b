/*
 * Handles a failed comment post from PhotoWorksDetailFragment. It always hides the progress
 * indicator and logs the error. If the fragment is still attached, it also shows a generic error
 * toast and clears the pending reply target.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class CommentSubmitErrorListener implements Response.ErrorListener {
    final PhotoWorksDetailFragment fragment;

    CommentSubmitErrorListener(PhotoWorksDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.hideProgress();
        error.printStackTrace();
        // A detached fragment returns here, because getString needs an attached fragment. In that
        // case replyUser keeps its value.
        if (fragment.getActivity() == null
                || !fragment.isAdded()) {
            return;
        }

        ToastUtils.showToast(fragment.activity, fragment.getString(R.string.reponse_error));
        fragment.replyUser = null;
    }
}
