/*
 * Handles the result of the version check. It first hides the About screen's progress, then
 * chooses by status between the update dialog and one of three tips.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * Reports the version check started from the About screen: a newer version opens the update
 * dialog, otherwise a tip says why nothing is offered.
 */
class UmengUpdateResultListener implements UmengUpdateListener {
    final AboutFragment fragment;

    UmengUpdateResultListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // If the fragment has no activity, the method returns before hiding the progress or
        // showing a tip.
        if (fragment.activity == null) {
            return;
        }
        // The progress is hidden before any outcome, so every status shown below leaves no spinner
        // behind.
        fragment.hideProgress();
        switch (updateStatus) {
            case UpdateStatus.Yes:
                UmengUpdateAgent.showUpdateDialog(fragment.activity, updateInfo);
                break;
            case UpdateStatus.No:
                ToastUtils.showToast(fragment.activity, R.string.update_latest);
                break;
            case UpdateStatus.Timeout:
                ToastUtils.showToast(fragment.activity, R.string.request_time_out);
                break;
            // Any status other than Yes, No and Timeout shows the generic response error.
            default:
                ToastUtils.showToast(fragment.activity, R.string.reponse_error);
                break;
        }
    }
}
