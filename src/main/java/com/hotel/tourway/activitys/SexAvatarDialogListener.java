/*
 * Dialog confirm handler on the registration page: dismisses the dialog, sets the agreement flag
 * to true and shows the selected check image.
 */
package com.hotel.tourway.activitys;

import android.content.DialogInterface;

import com.hotel.tourway.R;

class SexAvatarDialogListener implements DialogInterface.OnClickListener {

    final NickeNameAndSex sexPage;

    SexAvatarDialogListener(NickeNameAndSex sexPage) {
        this.sexPage = sexPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        sexPage.agreed = true;
        sexPage.agreeCheck.setImageResource(R.mipmap.common_file_selected);
    }
}
