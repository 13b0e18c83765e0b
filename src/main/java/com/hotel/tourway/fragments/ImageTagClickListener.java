/*
 * Opens the photo works list for a tapped photo type tag, passing the tag id converted to a string
 * and the tag's text.
 */
package com.hotel.tourway.fragments;

import com.hotel.tagview.OnTagClickListener;
import com.hotel.tagview.Tag;

class ImageTagClickListener implements OnTagClickListener {
  final SearchFragment fragment;

  ImageTagClickListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  public void onTagClick(Tag tag, int position) {
    this.fragment.activity.showMyLikePhotoWorksFragment("" + tag.id, tag.text);
  }
}
