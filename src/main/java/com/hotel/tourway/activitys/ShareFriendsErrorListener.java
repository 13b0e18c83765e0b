package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class ShareFriendsErrorListener implements Response.ErrorListener {
    final ShareFragment fragment;

    ShareFriendsErrorListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Up to five retries, each waiting retryCount seconds first: 0, 1, 2, 3 and 4 s. After the
        // fifth, the error is shown and the progress is hidden.
        if (fragment.retryCount < 5) {
            try {
                Thread.sleep(fragment.retryCount * 1000);
                fragment.requestFriends();
                fragment.retryCount++;
            } catch (Exception e) {

            }
        } else {
            ToastUtils.showToast(fragment.activity, fragment.getString(R.string.reponse_error));
            fragment.hideProgress();
        }
        error.printStackTrace();
    }
}
