/*
 * Holds chat state shared with ChatEventListener: the pending location callback and lazily created
 * group and user info caches keyed by id. init builds the instance with a context and registers a
 * location provider that opens LocationNetworkActivity in a new task and stores the callback here.
 */
package com.hotel.tourway.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.hotel.tourway.activitys.im.LocationNetworkActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

public class ChatManager {
    private RongIM.LocationProvider.LocationCallback locationCallback;
    private SharedPreferences preferences;
    public Context context;
    private static ChatManager instance;

    /**
     * Not synchronized; if called before init it builds an instance with null context and
     * preferences and registers no location provider.
     */
    public static ChatManager getInstance() {
        if (instance == null)
            instance = new ChatManager();
        return instance;
    }

    /**
     * Replaces any existing instance, discarding cached groups, cached users and any stored
     * callback.
     */
    public static void init(Context context) {
        instance = new ChatManager(context);
    }

    private ChatManager(Context context) {
        this.context = context;
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // ChatEventListener also registers a location provider, so the later registration is the
        // one in effect.
        RongIM.setLocationProvider(new LocationProviderImpl());
    }

    public RongIM.LocationProvider.LocationCallback getLocationCallback() {
        return locationCallback;
    }


    public void setLocationCallback(RongIM.LocationProvider.LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    class LocationProviderImpl implements RongIM.LocationProvider {

        @Override
        public void onStartLocation(Context context, LocationCallback locationCallback) {
            ChatManager.getInstance().setLocationCallback(locationCallback);
            Intent intent = new Intent(context, LocationNetworkActivity.class);
            // NEW_TASK lets the screen start from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Stays null until the first putGroup, so callers must null-check getGroupCache.
     */
    private HashMap<String, Group> groupCache;

    public void putGroup(String id, Group group) {
        if (groupCache == null) {
            groupCache = new HashMap<>();
        }
        groupCache.put(id, group);
    }

    public HashMap<String, Group> getGroupCache() {
        return groupCache;
    }

    private HashMap<String, UserInfo> userInfoCache;

    /**
     * A repeated id overwrites the earlier entry.
     */
    public void putUserInfo(String id, UserInfo group) {
        if (userInfoCache == null) {
            userInfoCache = new HashMap<>();
        }
        userInfoCache.put(id, group);
    }

    public HashMap<String, UserInfo> getUserInfoCache() {
        return userInfoCache;
    }

    private ChatManager() {
    }


}
