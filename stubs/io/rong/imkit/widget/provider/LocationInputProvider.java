// Stand-in for the IM kit's location extension: asks the app's location provider for a place and
// sends it as a location message into the conversation the button was pressed in.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.util.Log;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.LocationMessage;

public class LocationInputProvider extends InputProvider.ExtendProvider {

    public LocationInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public String getTitle(Context context) {
        return "Location";
    }

    @Override
    public void onPluginClick(View view) {
        RongIM.LocationProvider provider = RongIM.getLocationProvider();
        if (provider == null) {
            return;
        }
        final Conversation.ConversationType type = getCurrentConversationType();
        final String targetId = getCurrentTargetId();
        provider.onStartLocation(view.getContext(), new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                publish(type, targetId, message);
            }

            @Override
            public void onFailure(String message) {
                Log.w("LocationInputProvider", "no location: " + message);
            }
        });
    }
}
