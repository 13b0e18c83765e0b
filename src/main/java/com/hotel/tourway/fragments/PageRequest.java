/*
 * POST request for one page of daily picks; Volley builds its body from the owner's state when it
 * asks for it.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class PageRequest extends com.android.volley.toolbox.StringRequest {
final DailyPicksFragment owner;
PageRequest(DailyPicksFragment owner, int method, String url, Response.Listener<String> a, Response.ErrorListener b){
super(method, url, a, b);
this.owner = owner;
}
@Override
protected Map<String, String> getParams() throws AuthFailureError {
// A null selectionTag is sent as an empty string.
return RequestParams.buildOptionalUserPageParams(owner.activity,owner.page + "", owner.selectionTag ==null?"":owner.selectionTag);
}
}
