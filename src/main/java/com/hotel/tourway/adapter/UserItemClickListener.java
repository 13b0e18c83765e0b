/*
 * Opens the profile of the user whose id UserListAdapter put in the clicked row's tag, going
 * through the owning adapter's activity; the stored holder is not read.
 */
package com.hotel.tourway.adapter;

import android.view.View;

class UserItemClickListener implements View.OnClickListener {
    final UserListAdapter.UserViewHolder holder;
    final UserListAdapter owner;

    UserItemClickListener(UserListAdapter.UserViewHolder h, UserListAdapter owner) {
        this.holder = h;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.showUserProfileFragment(v.getTag().toString());
    }
}
