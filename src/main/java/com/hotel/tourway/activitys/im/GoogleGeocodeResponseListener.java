/*
 * Turns a successful reverse-geocode JSON reply into the location that
 * LocationNetworkGoogleActivity will send. GoogleMapParser parses the reply. Whatever the outcome,
 * the activity's progress dialog is closed and needsLocate is re-armed. Only when a model comes
 * back are the activity's address and coordinates overwritten and a LocationMessage with a
 * static-map preview built.
 */
package com.hotel.tourway.activitys.im;

import android.net.Uri;

import com.android.volley.Response;
import com.hotel.tourway.models.GoogleMapModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.GoogleMapParser;
import com.hotel.tourway.utils.StringUtils;

import io.rong.message.LocationMessage;

import org.json.JSONObject;

class GoogleGeocodeResponseListener implements Response.Listener {
    final LocationNetworkGoogleActivity activity;

    GoogleGeocodeResponseListener(LocationNetworkGoogleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        // Volley's raw Listener delivers an Object; a JsonObjectRequest supplies a JSONObject
        // here.
        JSONObject response = (JSONObject) obj;
        handleGeocodeResponse(response);
    }

    public void handleGeocodeResponse(JSONObject jsonObject) {
        ItemWrapper itemWrapper = GoogleMapParser.parseGeocode(jsonObject);
        activity.hideProgressDialog();
        activity.needsLocate = true;
        if (itemWrapper.getPayload() != null) {
            GoogleMapModel model = (GoogleMapModel) itemWrapper.getPayload();
            activity.address = model.getAddress();
            activity.latitude = model.getLatitude() + "";
            activity.longitude = model.getLongitude() + "";
            if (!StringUtils.isEmpty(activity.latitude) && !StringUtils.isEmpty(activity.longitude)) {
                // The preview image is a 240×240 roadmap at zoom 13, centred on the URL-encoded
                // address, with a red marker labelled C at the coordinates.
                String staticMapUrl = "https://maps.googleapis.com/maps/api/staticmap?center="+Uri.encode(activity.address)+"&zoom=13&size=240x240&maptype=roadmap&markers=color:red%7Clabel:C%7C"+activity.latitude+","+activity.longitude+"&key=YOUR_STATIC_MAP_API_KEY";
                activity.locationMessage = LocationMessage.obtain(Double.parseDouble(activity.latitude), Double.parseDouble(activity.longitude), activity.address, Uri.parse(staticMapUrl));
            }
        }
    }
}
