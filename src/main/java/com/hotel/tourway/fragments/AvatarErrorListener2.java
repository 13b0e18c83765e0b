/*
 * When one avatar fails to download, the default avatar goes into the current avatar slot and the
 * chain moves on, so one failed image does not stop the merge.
 */
package com.hotel.tourway.fragments;

import android.graphics.BitmapFactory;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;

class AvatarErrorListener2 implements Response.ErrorListener {

    final GroupJoinFragment owner;

    AvatarErrorListener2(GroupJoinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.avatars[owner.avatarIndex] = BitmapFactory.decodeResource(owner.getResources(), R.mipmap.head_default_80);
        owner.nextAvatar();
    }

}
