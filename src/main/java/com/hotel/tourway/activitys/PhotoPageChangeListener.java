/*
 * Tracks the visible page of PhotoViewPager: on each selection it stores the index and updates the
 * counter text; scroll callbacks are ignored.
 */
package com.hotel.tourway.activitys;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

    private final PhotoViewPager viewPager;

    PhotoPageChangeListener(PhotoViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentIndex is what PhotoSaveResponseListener uses to pick the image path to save.
        viewPager.currentIndex = position;
        // The label is 1-based: position 0 of 5 images shows "1/5".
        viewPager.pageIndexView.setText((position + 1) + "/" + viewPager.imageUris.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
