/*
 * Pops the CommunityDetailsAdapter fragment's back stack immediately when the detail header's back
 * button is tapped.
 */
package com.hotel.tourway.adapter;

import android.view.View;

class PopBackClickListener implements View.OnClickListener {
    final CommunityDetailsAdapter adapter;

    PopBackClickListener(CommunityDetailsAdapter communitydetailsadapter) {
        adapter = communitydetailsadapter;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.getFragmentManager().popBackStackImmediate();
    }
}
