/*
 * Once a nearby user's avatar bitmap arrives, adds a draggable map marker at that user's location.
 * The icon is the bitmap drawn on a white 130 by 130 canvas, and the nickname is the marker title.
 */
package com.hotel.tourway.activitys;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hotel.tourway.models.NearModel;
import com.hotel.tourway.utils.BitmapUtil;

class NearUserMarkerListener implements Response.Listener<Bitmap> {

    private final NearMapGoogle nearMap;

    private final NearModel nearUser;

    NearUserMarkerListener(NearMapGoogle nearMap, NearModel nearUser) {
        this.nearMap = nearMap;
        this.nearUser = nearUser;
    }

    @Override
    public void onResponse(Bitmap response) {
        addNearUserMarker(response);
    }

    public void addNearUserMarker(Bitmap response) {
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(nearUser.getLocation().getLatitude(), nearUser.getLocation().getLongitude()));
        options.draggable(true);
        // drawOnWhiteCanvas gets the map activity as context and a 130x130 size;
        // PhotoWorksMarkerListener uses 130x115.
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.drawOnWhiteCanvas(nearMap, response, 130, 130)));
        Marker nearUserMarker = nearMap.map.addMarker(options);
        // Concatenating with "" turns a null nickname into the text "null" rather than throwing.
        nearUserMarker.setTitle("" + nearUser.getUser().getNickName());
    }
}
