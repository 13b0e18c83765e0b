/*
 * Handles the description update reply. Success turns the progress into a notice whose callback
 * refreshes the community, home and mine screens and pops the back stack. Failure hides the
 * progress and shows a toast with the server label or a default error.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

class UpdateDescriptionResponseListener implements com.android.volley.Response.Listener<String>{
final EditDescriptionFragment owner;
UpdateDescriptionResponseListener(EditDescriptionFragment owner){this.owner = owner;}
@Override
public void onResponse(String s) {
handleResponse(s);
}
public void handleResponse(String s) {

ItemWrapper wrapper = ResponseParser.parseResponse(s);
if(wrapper.isSelected()){
owner.updateProgress(R.mipmap.success, owner.getString(R.string.update_suceess),new UpdateDescriptionSuccessCallback(this));
}else{
owner.hideProgress();
//显示Toast
ToastUtils.showToast(owner.activity, wrapper.getLabel()!=null?wrapper.getLabel():owner.getString(R.string.reponse_error));
}
}
}
