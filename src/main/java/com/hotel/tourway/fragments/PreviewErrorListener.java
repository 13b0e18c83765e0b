package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PreviewErrorListener implements Response.ErrorListener{

    final CreateGalleryFragment owner;

    PreviewErrorListener(CreateGalleryFragment owner){
        this.owner = owner;
    }

    @Override public void onErrorResponse(VolleyError volleyError) {
        owner .hideProgress();
        volleyError.printStackTrace();
    }

}
