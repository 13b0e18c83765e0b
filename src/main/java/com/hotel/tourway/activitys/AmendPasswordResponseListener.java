/*
 * Parses the password reply with RawDataParser, and isSelected on the resulting ItemWrapper marks
 * success. Success switches the progress dialog to the success image and then closes the activity
 * through AmendPasswordFinishCallback. Failure hides the dialog and toasts the wrapper's label.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.RawDataParser;
import com.hotel.tourway.utils.ToastUtils;

class AmendPasswordResponseListener implements Response.Listener<String> {
    final AmendPassword activity;

    AmendPasswordResponseListener(AmendPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleAmendResult(response);
    }

    public void handleAmendResult(String response) {
        ItemWrapper wrapper = RawDataParser.parseRawData(response);
        if (wrapper.isSelected()) {
            activity.updateProgressThen(R.mipmap.success, "", new AmendPasswordFinishCallback(AmendPasswordResponseListener.this));
        } else {
            activity.hideProgressDialog();
            ToastUtils.showToast(activity, wrapper.getLabel());
        }
    }
}
