/*
 * Dialog button handler that dismisses the dialog, then has the adapter's fragment remove the
 * photo work identified by its getStatus value.
 */
package com.hotel.tourway.adapter;

import android.content.DialogInterface;

import com.hotel.tourway.fragments.CommunitiesDetailFragment;
import com.hotel.tourway.models.PhotoWorksModel;

class DeletePhotoWorkListener implements DialogInterface.OnClickListener {
    final PhotoWorksAdapter3 adapter;
    final PhotoWorksModel photoWork;

    DeletePhotoWorkListener(PhotoWorksAdapter3 adapter, PhotoWorksModel model) {
        this.adapter = adapter;
        this.photoWork = model;
    }
    @Override
    public void onClick(DialogInterface dialog, int position) {
        // The button index is not read. The cast below holds because PhotoWorksAdapter3 builds
        // this listener only when its fragment is a CommunitiesDetailFragment.
        dialog.dismiss();
        ((CommunitiesDetailFragment) adapter.fragment).removePhotoWork(photoWork.getStatus());
    }
}
