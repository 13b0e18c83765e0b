/*
 * Saves a received bitmap into AppStorage.appDir under the file name of the current pager image's
 * URI path, then hides the progress dialog.
 */
package com.hotel.tourway.activitys;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.BitmapUtil;
import com.hotel.tourway.utils.ToastUtils;

class PhotoSaveResponseListener implements Response.Listener<Bitmap> {

    private final PhotoViewPager photoPager;

    PhotoSaveResponseListener(PhotoViewPager photoPager) {
        this.photoPager = photoPager;
    }

    @Override
    public void onResponse(Bitmap response) {
        savePhotoByPath(response);
    }

    public void savePhotoByPath(Bitmap response) {
        ToastUtils.showToast(photoPager, photoPager.getString(R.string.save) + AppStorage.appDir);
        // The substring starts at the last slash and keeps it: path "/pics/a.jpg" yields appDir +
        // "/a.jpg". A path with no slash gives index -1, and substring then throws.
        BitmapUtil.saveBitmapHighQuality(AppStorage.appDir + photoPager.imageUris.get(photoPager.currentIndex).getPath().substring(
                photoPager.imageUris.get(photoPager.currentIndex).getPath().lastIndexOf("/"), photoPager.imageUris.get(photoPager.currentIndex).getPath().length()), response);
        photoPager.hideProgressDialog();
    }
}
