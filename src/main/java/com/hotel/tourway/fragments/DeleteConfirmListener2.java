/*
 * Dialog button handler that dismisses the confirmation dialog and then starts the owner's gallery
 * deletion.
 */
package com.hotel.tourway.fragments;

import android.content.DialogInterface;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

final GalleryWebViewFragment owner;

DeleteConfirmListener2(GalleryWebViewFragment owner) {
this.owner = owner;
}

@Override
public void onClick(final DialogInterface dialog, int i) {
dialog.dismiss();
owner.deleteGallery();
}
}
