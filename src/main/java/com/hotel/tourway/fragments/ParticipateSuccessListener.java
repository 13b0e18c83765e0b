/*
 * Handles the reply to submitting a chosen photo work to an activity. When the parsed response has
 * isSelected() true, any ActivityDetailFragment that FragmentNavigator finds reloads its detail.
 * PhotoWorksSelectFragment then switches its progress display to a success icon and message, with
 * a BackClickListener2 action. Otherwise progress is hidden, and the server's label is toasted, or
 * a generic error string when the label is null.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

class ParticipateSuccessListener implements Response.Listener {
    final PhotoWorksSelectFragment fragment;

    ParticipateSuccessListener(PhotoWorksSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        onSubmitted((String) response);
    }

    public void onSubmitted(String response) {
        final ItemWrapper itemWrapper = ResponseParser.parseResponse(response);
        if (itemWrapper.isSelected()) {
            // reload the activity detail page that is still on the back stack
            ActivityDetailFragment activityDetailFragment = (ActivityDetailFragment)
                    FragmentNavigator.getInstance().findLastOf(ActivityDetailFragment.class);
            // When no ActivityDetailFragment is found, the reload is skipped and only the success
            // display is shown.
            if (activityDetailFragment != null) {
                activityDetailFragment.loadDetail();
            }
            fragment.updateProgress(R.mipmap.success,
                    fragment.getResources().getString(R.string.submit_success),
                    new BackClickListener2(this));
        } else {
            fragment.hideProgress();
            ToastUtils.showToast(fragment.activity, itemWrapper.getLabel() != null ? itemWrapper.getLabel() : fragment.getString(R.string.reponse_error));
        }
    }
}
