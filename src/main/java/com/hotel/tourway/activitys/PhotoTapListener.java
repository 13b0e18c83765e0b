/*
 * Tapping the photo on any pager page finishes the PhotoViewPager activity, closing the viewer;
 * the tap coordinates are not used.
 */
package com.hotel.tourway.activitys;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    private final PhotoViewPager.PhotoPagerAdapter adapter;

    PhotoTapListener(PhotoViewPager.PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        adapter.getPhotoViewPager().finish();
    }
}
