/*
 * When a name update fails, shows the generic response error toast, hides the fragment's progress
 * and prints the trace.
 */
package com.hotel.tourway.fragments;

import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class UpdateNameErrorListener implements com.android.volley.Response.ErrorListener{
final EditCommunityNameFragment owner;
UpdateNameErrorListener(EditCommunityNameFragment owner){this.owner = owner;}
@Override
public void onErrorResponse(VolleyError volleyError) {
ToastUtils.showToast(owner.activity, owner.getString(R.string.reponse_error));
owner.hideProgress();
volleyError.printStackTrace();
}
}
