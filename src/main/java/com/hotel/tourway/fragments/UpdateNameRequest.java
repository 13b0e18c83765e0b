/*
 * POST request that carries a new community name, captured at construction and read by Volley
 * through getParams.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class UpdateNameRequest extends  com.android.volley.toolbox.StringRequest {
final EditCommunityNameFragment nameFragment;
final String newName;
UpdateNameRequest(EditCommunityNameFragment fragment, int method, String url, Response.Listener<String> a, Response.ErrorListener b, String newName){
super(method, url, a, b);
nameFragment = fragment;
this.newName = newName;
}
@Override
protected Map<String, String> getParams() throws AuthFailureError {
Map<String,String> params = null;
// Without a community, the progress is hidden and null is returned, so Volley sends the POST with
// no form body.
if(nameFragment.communities ==null){
nameFragment.hideProgress();
return null;
}else
params = RequestParams.buildCommunityEditParams(nameFragment.activity, nameFragment.communities.getName(), newName, nameFragment.communities.getDescription());
// The new name fills the third argument, the slot the description screen fills from getUpdateTime.
return params;
}
}
