/*
 * Volley listener that parses each reply and reports an error through the adapter's mainGroup and
 * fragment when the result is not selected.
 */
package com.hotel.tourway.adapter;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;

class ShareFriendsResponseListener implements Response.Listener {

    final ShareFriendsAdapter adapter;

    ShareFriendsResponseListener(ShareFriendsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Object response) {
        // The listener is raw-typed, so the reply arrives as an Object and is cast to String.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        ItemWrapper result = ResponseParser.parseResponse(response);
        if(!result.isSelected()) {
            adapter.mainGroup.showFragmentResponseError(adapter.fragment, result);
        }
    }
}
