/*
 * Parses the template list response and shows only its first template through showGallery; on
 * failure it toasts the server's label or a generic error.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.GalleryModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.GalleryParser;
import com.hotel.tourway.utils.ToastUtils;

import java.util.List;

class TemplateListListener implements Response.Listener<String> {

    final CreateGalleryFragment owner;

    TemplateListListener(CreateGalleryFragment owner) {
        this.owner = owner;
    }

    @Override public void onResponse(String s) {
        handleTemplateResponse(s);
    }

    public void handleTemplateResponse(String result) {
        owner.hideProgress();
        ItemWrapper wrapper = GalleryParser.parseGalleries(result);
        if (wrapper.isSelected()) {
            // Unchecked cast of the payload; a null or empty list leaves the form without a
            // template and shows no message.
            List<GalleryModel> list = (List<GalleryModel>) wrapper.getPayload();
            if (list != null && !list.isEmpty()) {
                owner.showGallery(list.get(0));
            }
        } else {
            ToastUtils.showToast(owner.activity, wrapper.getLabel() != null ? wrapper.getLabel() : owner.getString(R.string.reponse_error));
        }
    }
}
