/*
 * Runs once the delete-success message finishes, reaching the fragment through the listener it was
 * built with.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.hotel.tourway.R;
import com.hotel.tourway.callback.ResultCallback;
import com.hotel.tourway.social.SocialRequests;

class DeleteSuccessCallback3 implements ResultCallback {
    final DeletePhotoWorksResponseListener response;

    DeleteSuccessCallback3(DeletePhotoWorksResponseListener response) {
        this.response = response;
    }

    @Override
    public void onFinished() {
        // Page returns to 1 before reloading, so the reload asks for the first page again. Edit
        // mode is then left and SocialRequests refreshes other fragments.
        response.fragment.page = 1;
        response.fragment.loadMyPhotoWorks();
        response.fragment.editView.setText(response.fragment.getString(R.string.edit));
        response.fragment.deleteButton.setVisibility(View.GONE);
        SocialRequests.refreshFragments();
    }
}
