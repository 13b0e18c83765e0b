/*
 * POST request that carries a new community description, captured at construction and read by
 * Volley through getParams.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class UpdateDescriptionRequest extends  com.android.volley.toolbox.StringRequest {
final EditDescriptionFragment descriptionFragment;
final String newDescription;
UpdateDescriptionRequest(EditDescriptionFragment fragment, int method, String url, Response.Listener<String> a, Response.ErrorListener b, String newDescription){
super(method, url, a, b);
descriptionFragment = fragment;
this.newDescription = newDescription;
}
@Override
protected Map<String, String> getParams() throws AuthFailureError {
Map<String,String> params = null;
// With no community set, the progress is hidden and null is returned, so Volley sends the POST
// with no form body.
if(descriptionFragment.communities ==null){
descriptionFragment.hideProgress();
return null;
}else
params = RequestParams.buildCommunityEditParams(descriptionFragment.activity, descriptionFragment.communities.getName(), descriptionFragment.communities.getUpdateTime(), newDescription);
// The third argument keeps the model's getUpdateTime value, the slot the rename screen fills.
return params;
}
}
