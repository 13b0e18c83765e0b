/*
 * Saves a downloaded bitmap for PhotoViewPager into AppStorage.appDir, naming the file after the
 * current imageModel path, then hides the progress dialog.
 */
package com.hotel.tourway.activitys;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.BitmapUtil;
import com.hotel.tourway.utils.FileUtil;
import com.hotel.tourway.utils.ToastUtils;

class PhotoDownloadResponseListener implements Response.Listener<Bitmap> {

    private final PhotoViewPager photoPager;

    PhotoDownloadResponseListener(PhotoViewPager photoPager) {
        this.photoPager = photoPager;
    }

    @Override
    public void onResponse(Bitmap response) {
        saveDownloadedPhoto(response);
    }

    public void saveDownloadedPhoto(Bitmap response) {
        ToastUtils.showToast(photoPager, photoPager.getString(R.string.save) + AppStorage.appDir);
        // The target path is appDir, a slash, then whatever FileUtil.getFileName returns for
        // imageModel's path.
        BitmapUtil.saveBitmapHighQuality(AppStorage.appDir + "/" + FileUtil.getFileName(photoPager.imageModel.getPath()), response);
        photoPager.hideProgressDialog();
    }
}
