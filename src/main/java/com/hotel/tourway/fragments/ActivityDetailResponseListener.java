/*
 * Handles the Volley response for the activity detail screen. It parses the body into a wrapper,
 * copies the photo works into the fragment, and on the first page also copies the activity. It
 * then pushes them to the adapter and sets the refresh and load-more footers. The fragment's page
 * field is shared state: this listener reads it to decide whether to replace the activity, and
 * advances it when the parsed list reports another page.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ActivityDetailModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ActivityDetailParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.ToastUtils;

import java.util.List;

class ActivityDetailResponseListener implements Response.Listener {
   final ActivityDetailFragment fragment;

   ActivityDetailResponseListener(ActivityDetailFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResponse(Object response) {
      this.parseResponse((String)response);
   }

   public void parseResponse(String response) {
      // Progress is hidden before parsing, so the spinner goes away on every outcome, including
      // the error branches below.
      this.fragment.hideProgress();
      ItemWrapper result = ActivityDetailParser.parseActivityDetail(response);
      if(result.isSelected()) {
         if(result.getPayload() != null) {
            ActivityDetailModel model = (ActivityDetailModel)result.getPayload();
            if(model != null) {
               List photoWorks = model.getPhotoWorksList().getPhotoWorks();
               this.fragment.photoWorks = photoWorks;
               int page = this.fragment.page;
               // Only the first page copies the activity into the fragment. For page 2 and later,
               // the activity2 value taken on page 1 is kept and passed to the adapter again.
               if(page == 1) {
                  this.fragment.activity2 = model.getActivity();
               }

               this.fragment.refreshJoinButton();
               this.fragment.adapter.updateData(this.fragment.page, this.fragment.photoWorks, this.fragment.activity2);
               this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
               this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
               // Example: on page 1 with more works left, page becomes 2. With none left, the
               // load-more footer switches to the no-more state and page stays at 1.
               if(model.getPhotoWorksList().hasNextPage()) {
                  ActivityDetailFragment detailFragment = this.fragment;
                  int nextPage = detailFragment.page + 1;
                  detailFragment.page = nextPage;
               } else {
                  this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
               }
            } else {
               this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
               this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
            }
         } else {
            // A selected result with no payload goes to the host activity's error handling instead
            // of updating the list.
            this.fragment.activity.showFragmentResponseError(this.fragment, result);
         }
      } else if(this.fragment.getActivity() != null && this.fragment.isAdded()) {
         this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
         this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
         String message;
         if(result.getLabel() != null) {
            message = result.getLabel();
         } else {
            message = this.fragment.getString(R.string.reponse_error);
         }

         ToastUtils.showToast(this.fragment.activity, message);
      }

   }
}
