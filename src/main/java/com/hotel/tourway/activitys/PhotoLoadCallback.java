/*
 * Picasso load callback for a photo pager page: both outcomes hide the pager's loading bar, and a
 * failure also toasts the image-load-error string.
 */
package com.hotel.tourway.activitys;

import android.view.View;

import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;
import com.squareup.picasso.Callback;

class PhotoLoadCallback implements Callback {

    private final PhotoViewPager.PhotoPagerAdapter adapter;

    PhotoLoadCallback(PhotoViewPager.PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
        // The loading bar belongs to the PhotoViewPager activity, reached through the adapter.
        adapter.getPhotoViewPager().loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        adapter.getPhotoViewPager().loadingBar.setVisibility(View.GONE);
        ToastUtils.showToast(adapter.getPhotoViewPager(), adapter.getPhotoViewPager().getString(R.string.image_load_error));
    }
}
