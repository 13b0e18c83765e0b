package com.hotel.tagview;

/**
 * Told when a tag of a TagView is tapped, with the tag and its position in the view.
 */
public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
