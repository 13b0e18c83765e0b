/*
 * Handles the create-gallery reply after hiding the owner's progress.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.social.SocialRequests;
import com.hotel.tourway.utils.ToastUtils;

class CreateGalleryResponseListener implements com.android.volley.Response.Listener<String> {
final GalleryWebViewFragment owner;

CreateGalleryResponseListener(GalleryWebViewFragment owner) {this.owner = owner;}

@Override
public void onResponse(String s) {
handleResponse(s);
}

public void handleResponse(String s) {

owner.hideProgress();
ItemWrapper wrapper = ResponseParser.parseResponse(s);
// On success, the generate button is swapped for share and delete, and generated is set so that
// onPause later closes the create screens. SocialRequests.refreshFragments then runs. Otherwise a
// toast shows the server's label or a default error text.
if (wrapper.isSelected()) {
owner.generated = true;
owner.generateButton.setVisibility(View.GONE);
owner.shareButton.setVisibility(View.VISIBLE);
owner.deleteButton.setVisibility(View.VISIBLE);
SocialRequests.refreshFragments();
} else {
ToastUtils.showToast(owner.activity, wrapper.getLabel() != null ? wrapper.getLabel() : owner.getString(R.string.reponse_error));
}
}
}
