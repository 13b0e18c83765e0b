/*
 * Stores a downloaded avatar bitmap in the fragment's slot at the current avatarIndex, then calls
 * nextAvatar so the next image is fetched or, after the last one, all images are merged.
 */
package com.hotel.tourway.fragments;

import android.graphics.Bitmap;

import com.android.volley.Response;

class AvatarListener implements Response.Listener<Bitmap> {
    final GroupJoinFragment owner;

    AvatarListener(GroupJoinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Bitmap response) {
        onAvatarLoaded(response);
    }

    public void onAvatarLoaded(Bitmap bitmap) {
        owner.avatars[owner.avatarIndex] = bitmap;
        owner.nextAvatar();
    }

}
