/*
 * Parses the delete-gallery reply and chooses between a success notice and an error toast.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

class DeleteGalleryResponseListener implements com.android.volley.Response.Listener<String> {

final GalleryWebViewFragment owner;

DeleteGalleryResponseListener(GalleryWebViewFragment owner) {this.owner = owner;}

@Override
public void onResponse(String s) {
handleResponse(s);
}

public void handleResponse(String s) {

ItemWrapper wrapper = ResponseParser.parseResponse(s);
if (wrapper.isSelected()) {

// The progress is not hidden here but turns into a success notice. When that notice finishes,
// DeleteGallerySuccessCallback refreshes other screens and pops the back stack.
owner.updateProgress(R.mipmap.success, owner.getString(R.string.delete_success), new DeleteGallerySuccessCallback(this));
} else {

owner.hideProgress();
//显示Toast
ToastUtils.showToast(owner.activity, wrapper.getLabel() != null ? wrapper.getLabel() : owner.getString(R.string.reponse_error));
}
}
}
