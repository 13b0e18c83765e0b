package com.hotel.tourway.activitys;

import android.view.View;

import uk.co.senab.photoview.b_2;

class PhotoTapListener implements b_2.d {

    private final PhotoViewPager.PhotoPagerAdapter adapter;

    PhotoTapListener(PhotoViewPager.PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(View view, float x, float y) {
        adapter.getPhotoViewPager().finish();
    }
}
