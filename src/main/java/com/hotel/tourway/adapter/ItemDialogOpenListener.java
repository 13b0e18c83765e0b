/*
 * Row click listener that keeps the position given at construction and passes it to the share
 * adapter's dialog method on every click.
 */
package com.hotel.tourway.adapter;

import android.view.View;

class ItemDialogOpenListener implements View.OnClickListener {

    final ShareFriendsAdapter adapter;
    final int position;

    ItemDialogOpenListener(ShareFriendsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog(position);
    }
}
