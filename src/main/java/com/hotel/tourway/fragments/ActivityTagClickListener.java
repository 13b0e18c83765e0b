/*
 * Opens the activity detail screen for a tapped activity tag, passing the tag's id through the
 * owning search fragment's activity.
 */
package com.hotel.tourway.fragments;

import com.hotel.tagview.OnTagClickListener;
import com.hotel.tagview.Tag;

class ActivityTagClickListener implements OnTagClickListener {
  final SearchFragment fragment;

  ActivityTagClickListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  public void onTagClick(Tag tag, int position) {
    this.fragment.activity.showActivityDetailFragment(tag.id);
  }
}
