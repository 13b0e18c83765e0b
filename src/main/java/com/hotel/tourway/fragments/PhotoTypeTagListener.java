/*
 * Click handler for SendOpusFragment's photo-type tag group; it keeps a single photo-type id in
 * picTypeIds.
 */
package com.hotel.tourway.fragments;

import com.hotel.tagview.OnTagClickListener;
import com.hotel.tagview.Tag;

class PhotoTypeTagListener implements OnTagClickListener {
    final SendOpusFragment fragment;//package-visibility

    PhotoTypeTagListener(SendOpusFragment positionoff) {
        this.fragment = positionoff;
    }

    @Override
    public void onTagClick(Tag tag, int position) {
        fragment.picTags.changeBackgroundColor(position, "#999999", true);
        if (fragment.preReleaseData != null) {
            // The tag position is used directly as an index into getPhotoWorksTypes(). Each click
            // replaces the previous id instead of appending.
            fragment.picTypeIds = "" + fragment.preReleaseData.getPhotoWorksTypes().get(position).getTypeId();
        }
    }
}
