/*
 * Once a photo work's thumbnail arrives, adds a draggable marker at the work's latitude and
 * longitude. The icon is the bitmap on a white 130 by 115 canvas, and the title is the work's
 * status.
 */
package com.hotel.tourway.activitys;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.utils.BitmapUtil;

class PhotoWorksMarkerListener implements Response.Listener<Bitmap> {

    private final NearMapGoogle nearMap;

    private final PhotoWorksModel photoWorks;

    PhotoWorksMarkerListener(NearMapGoogle nearMap, PhotoWorksModel photoWorks) {
        this.nearMap = nearMap;
        this.photoWorks = photoWorks;
    }

    @Override
    public void onResponse(Bitmap response) {
        addPhotoWorksMarker(response);
    }

    public void addPhotoWorksMarker(Bitmap response) {
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(photoWorks.getLatitude(), photoWorks.getLongitude()));
        options.draggable(true);
        // The 130x115 size differs from the 130x130 used for user markers in
        // NearUserMarkerListener.
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.drawOnWhiteCanvas(nearMap, response, 130, 115)));
        Marker photoWorksMarker = nearMap.map.addMarker(options);
        // The "" prefix turns any status value, including null, into a title string.
        photoWorksMarker.setTitle("" + photoWorks.getStatus());
    }
}
