/*
 * Builds the create-group POST, whose form fields come from GroupCreateFragment's inputs plus the
 * path returned by the avatar upload.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class CreateGroupRequest extends StringRequest {

    final GroupCreateFragment fragment;
    /**
     * Path handed over by onUploadSuccess and passed unchanged to buildGroupParams.
     */
    final String imagePath;

    CreateGroupRequest(GroupCreateFragment groupCreateFragment, int type, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                       String path) {
        super(type, url, listener, errorListener);
        this.fragment = groupCreateFragment;
        this.imagePath = path;
    }

    @Override
    protected Map<String, String> getParams()
            throws AuthFailureError {
        // Volley calls getParams when it assembles the POST body, so name, password, line type and
        // both date strings are read then rather than at construction; with the switch off the
        // last three are empty strings.
        Map<String, String> params = RequestParams
                .buildGroupParams(fragment.activity,
                        fragment.groupNameInput.getText().toString(),
                        fragment.passwordInput.getText().toString(), imagePath, fragment.getLineType(),
                        fragment.getStartDateTime(),
                        fragment.getEndDateTime());
        return params;
    }

}
