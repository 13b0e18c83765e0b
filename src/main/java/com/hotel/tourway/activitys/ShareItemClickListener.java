/*
 * Runs the ShareTarget at the clicked position in the activity's shareTargets, so that list's
 * order has to match the rows shown.
 */
package com.hotel.tourway.activitys;

import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ShareActivity activity;

    ShareItemClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ShareActivity.ShareTarget) activity.shareTargets.get(position)).run();
    }
}
