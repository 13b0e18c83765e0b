/*
 * Opens the profile of the user whose tag was tapped, passing the tag id as a string;
 * SearchFragment fills that id from the user number.
 */
package com.hotel.tourway.fragments;

import com.hotel.tagview.OnTagClickListener;
import com.hotel.tagview.Tag;

class MasterUserTagClickListener implements OnTagClickListener {
  final SearchFragment fragment;

  MasterUserTagClickListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  public void onTagClick(Tag tag, int position) {
    this.fragment.activity.showUserProfileFragment("" + tag.id);
  }
}
