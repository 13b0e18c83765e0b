/*
 * Applies a geocoding JSON reply to SelectLocationMapGoogle. GoogleMapParser turns the reply into
 * an ItemWrapper, and a GoogleMapModel payload updates the activity's address and text coordinates
 * and animates the map to that point. The progress dialog is hidden before the payload check, so
 * with no payload it still closes while the map and the previous address stay as they were.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.hotel.tourway.models.GoogleMapModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.GoogleMapParser;

import org.json.JSONObject;

class SelectLocationMapResponseListener implements Response.Listener<JSONObject> {
    final SelectLocationMapGoogle mapActivity;

    SelectLocationMapResponseListener(SelectLocationMapGoogle mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleLocationResult(response);
    }

    public void handleLocationResult(JSONObject response) {
        ItemWrapper wrapper = GoogleMapParser.parseGeocode(response);
        mapActivity.hideProgressDialog();
        if (wrapper.getPayload() != null) {
            GoogleMapModel mapModel = (GoogleMapModel) wrapper.getPayload();
            mapActivity.address = mapModel.getAddress();
            // Concatenation stores the doubles as text, so 48.85 becomes "48.85".
            mapActivity.currentLatitude = "" + mapModel.getLatitude();
            mapActivity.currentLongitude = "" + mapModel.getLongitude();
            // Uses zoom 15, bearing 0 (north up) and a 30 degree tilt. The position is kept on the
            // activity as well as animated to.
            mapActivity.cameraPosition = new CameraPosition.Builder().target(new LatLng(mapModel.getLatitude(), mapModel.getLongitude())).zoom(15.0f).bearing(0.0f).tilt(30.0f).build();
            mapActivity.map.animateCamera(CameraUpdateFactory.newCameraPosition(mapActivity.cameraPosition));
        }
    }
}
