/*
 * Parses the transfer response with the group info parser. On success it swaps the progress for a
 * success message and closes the screen through TransferSuccessCallback. On failure it hides the
 * progress and toasts the server's label, or a generic error if there is none.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.GroupInfoParser;
import com.hotel.tourway.utils.ToastUtils;

class TransferResponseListener implements Response.Listener {
    final CommunityOwnerFragment f;

    TransferResponseListener(CommunityOwnerFragment fragment) {
        f = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleTransferResponse((String)response);
    }

    public void handleTransferResponse(String resp){
        ItemWrapper w = GroupInfoParser.parseGroupInfo(resp);
        if(w.isSelected()){
            f.updateProgress(R.mipmap.success,
                    f.getResources().getString(R.string.communities_transfer_success),
                    new TransferSuccessCallback(this));
        }else{
            f.hideProgress();
            ToastUtils.showToast(f.activity, w.getLabel() != null ? w.getLabel() : f.getString(R.string.reponse_error));
        }

    }

}
