package com.hotel.tourway.activitys;

import android.os.Handler;
import android.os.Looper;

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
        // Up to five retries, each posted retryCount seconds later on the main looper: 0, 1, 2, 3
        // and 4 s. After the fifth, the error is shown and the progress is hidden.
        if (fragment.retryCount < 5) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.requestFriends();
                }
            }, fragment.retryCount * 1000);
            fragment.retryCount++;
        } else {
            ToastUtils.showToast(fragment.activity, fragment.getString(R.string.reponse_error));
            fragment.hideProgress();
        }
        error.printStackTrace();
    }
}
