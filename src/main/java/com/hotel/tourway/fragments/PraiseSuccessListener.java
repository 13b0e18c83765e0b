/*
 * Applies a praise reply to PhotoWorksDetailFragment. When the fragment is still attached and
 * ResponseParser's isSelected() is true, it toasts success, adds one to the shown praise count and
 * asks SocialRequests to refresh the home and mine lists. Otherwise the activity shows the
 * response error. Nothing is hidden here, because praise() shows no progress indicator.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.social.SocialRequests;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.ToastUtils;

class PraiseSuccessListener implements Response.Listener {
    final PhotoWorksDetailFragment fragment;

    PraiseSuccessListener(PhotoWorksDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        onPraiseSuccess((String) response);
    }

    public void onPraiseSuccess(String response) {
        if (fragment.getActivity() == null
                || !fragment.isAdded()) {
            return;
        }
        final ItemWrapper itemWrapper = ResponseParser.parseResponse(response);
        if (itemWrapper.isSelected()) {
            ToastUtils.showToast(fragment.activity, fragment.getString(R.string.comment_praise_success));
            // The count is raised only when the view has non-empty text. For example, "9" becomes
            // "10". Text that is not a decimal integer makes parseInt throw NumberFormatException.
            if (fragment.praiseCountView.getText() != null && !StringUtils.isEmpty(fragment.praiseCountView.getText().toString())) {
                int praiseCount = Integer.parseInt(fragment.praiseCountView.getText().toString());
                fragment.praiseCountView.setText((praiseCount + 1) + "");
            }

            SocialRequests.refreshHome();
            SocialRequests.refreshMine();
        } else {
            fragment.activity.showFragmentResponseError(fragment, itemWrapper);
        }
    }
}
