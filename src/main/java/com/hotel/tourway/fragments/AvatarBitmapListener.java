/*
 * Receives the profile bitmap downloaded by the ImageRequest that GroupCreateFragment.uploadAvatar
 * queues, saves it as a local JPEG and starts the image upload, whose callbacks then land back on
 * the fragment.
 */
package com.hotel.tourway.fragments;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.hotel.tourway.social.ImageUploader;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.BitmapUtil;

import java.util.Calendar;

class AvatarBitmapListener implements Response.Listener<Bitmap> {

    final GroupCreateFragment fragment;

    AvatarBitmapListener(GroupCreateFragment groupCreateFragment) {
        this.fragment = groupCreateFragment;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        saveAvatarAndUpload(bitmap);
    }

    public void saveAvatarAndUpload(Bitmap bitmap) {
        // Naming the file by the current millisecond gives each attempt its own cache file unless
        // two run within the same millisecond.
        String avatarPath = AppStorage.cacheDir + "/"
                + Calendar.getInstance().getTimeInMillis() + ".jpg";
        bitmap = BitmapUtil.combineBitmaps(fragment.activity, bitmap);
        BitmapUtil.saveBitmapLowQuality(avatarPath, bitmap);
        ImageUploader imageUploader = new ImageUploader(fragment.activity, avatarPath,
                4);
        // The fragment implements ImageUploader.Callback2, so success continues in onUploadSuccess
        // and failures hide the progress there.
        imageUploader.setCallback(fragment);
        imageUploader.requestUploadToken();
    }
}
