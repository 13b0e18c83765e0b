/*
 * Turns the preview response into a PhotoGalleryModel, attaches the chosen template to it and
 * opens it in the gallery web view; otherwise it reports the server's label or a generic error.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoGalleryModel;
import com.hotel.tourway.parser.PhotoGalleryParser;
import com.hotel.tourway.utils.ToastUtils;

class PreviewResponseListener implements Response.Listener<String> {

    final CreateGalleryFragment owner;

    PreviewResponseListener(CreateGalleryFragment owner){
        this.owner = owner;
    }

    @Override public void onResponse(String result) {
        handlePreviewResponse(result);
    }

    /**
     * Progress is hidden before parsing so it closes on either outcome; isSelected() marks
     * success, and a null payload then does nothing and shows no toast.
     */
    public void handlePreviewResponse(String result) {
        owner.hideProgress();
        ItemWrapper wrapper = PhotoGalleryParser.parsePhotoGallery(result);
        if (wrapper.isSelected()) {
            PhotoGalleryModel object = (PhotoGalleryModel) wrapper.getPayload();
            if(object!=null){
                object.setGallery(owner.galleryModel);
                owner.activity.showGalleryWebViewFragment(object);
            }
        } else {
            ToastUtils.showToast(owner.activity, wrapper.getLabel() != null ? wrapper.getLabel() : owner.getString(R.string.reponse_error));
        }
    }

}
