/*
 * Opens the profile screen for the user whose number bindHolder in MasterUserAdapter2 stored as
 * the tag of the clicked row.
 */
package com.hotel.tourway.adapter;

import android.view.View;

class FollowClickListener implements View.OnClickListener {

    final MasterUserAdapter2.MasterUserViewHolder holder;
    final MasterUserAdapter2 adapter;

    FollowClickListener(MasterUserAdapter2.MasterUserViewHolder holder, MasterUserAdapter2 adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        // The row's tag must be set before any click, since toString is called on it directly;
        // MasterUserAdapter2.bindHolder sets it to getUserNo.
        adapter.activity.showUserProfileFragment(v.getTag().toString());

    }
}
