/*
 * Shows one activity's detail in a pull-refresh recycler list with a join button beneath it.
 * onCreateView builds the view, and loadData fetches the detail with a POST to the activity detail
 * endpoint. Separate request and listener classes that hold a reference to this fragment send that
 * request and handle its reply. refreshJoinButton sets the button's text, color and click handling
 * from the login state and the activity2 flags. onClick sends a tap to a reload, the login screen
 * or the photo works picker.
 */
package com.hotel.tourway.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.DefaultRetryPolicy;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.Login;
import com.hotel.tourway.adapter.ActivityDetailAdapter;
import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class ActivityDetailFragment extends BaseFragment implements View.OnClickListener {

PullRefreshLoadRecyclerView recyclerView;
ActivityDetailAdapter adapter;
/**
 * While this is null, refreshJoinButton does nothing and a join tap reloads the detail instead of
 * acting.
 */
ActivitysModel activity2;
int position;
int page = 1;
List<PhotoWorksModel> photoWorks;
private Button joinButton;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
View v = inflater.inflate(R.layout.activity_now_detail, container, false);
initViews(v);
bindClicks(v);
return v;
}

private void bindClicks(View v){
joinButton.setOnClickListener(this);
}

private void initViews(View v){
joinButton = (Button) v.findViewById(R.id.i_what);
recyclerView = (PullRefreshLoadRecyclerView) v.findViewById(R.id.recyclerview);
recyclerView.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(activity));
adapter = new ActivityDetailAdapter(activity,this, activity2, photoWorks);
recyclerView.setAdapter(adapter);
}

@Override
protected void loadData() {
loadDetail();
}

public void setPosition(int position){this.position = position;}

public void setPage(int page){this.page = page;}

/**
 * There are four outcomes. Signed out keeps the button tappable and gray. Signed in and pinned, or
 * signed in and not favorited, removes the listener and turns it gray. Signed in and favorited
 * keeps it tappable in sky blue. The method returns early when the fragment is detached or
 * activity2 is null.
 */
final void refreshJoinButton(){
if(getActivity()==null||!isAdded())
return;
if(activity2==null)
return;
// An empty stored uId means no user is signed in.
if(StringUtils.isEmpty(AppStorage.getValue("uId", ""))){
joinButton.setText(getResources().getString(R.string.login_and_join));
joinButton.setOnClickListener(this);
joinButton.setBackgroundColor(getResources().getColor(R.color.gray));
}else{
if(activity2.isPinned()){
joinButton.setText(getResources().getString(R.string.activity_overed));
joinButton.setOnClickListener(null);
joinButton.setBackgroundColor(getResources().getColor(R.color.gray));
}else{
if(activity2.isFavorited()){
joinButton.setText(getResources().getString(R.string.i_what));
joinButton.setOnClickListener(this);
joinButton.setBackgroundColor(getResources().getColor(R.color.blue_sky));
}else{
joinButton.setText(getResources().getString(R.string.fuck_you_right_in));
joinButton.setOnClickListener(null);
joinButton.setBackgroundColor(getResources().getColor(R.color.gray));
}
}
}
}

@Override
public void onClick(View v) {
switch(v.getId()){
case R.id.i_what:
	if(activity2 == null){
loadDetail();
return;
}
	if(StringUtils.isEmpty(AppStorage.getValue("uId", ""))){
startActivity(new Intent(activity, Login.class));
	// The fragment is popped right after the login screen starts, so it is not left on the back
	// stack behind it.
	getFragmentManager().popBackStackImmediate();
}else{
int status = activity2.getStatus();
activity.showPhotoWorksSelectFragment(status);
}
break;
}
}


public void remindActivity(){
UserIdRequest request = new UserIdRequest(this,
com.android.volley.Request.Method.POST,
"http://api.service.example/app/activities!activityRemind.action",
new UpdateResultListener(this),
new PageErrorListener2(this));
BaseApplication.getInstance().getRequestQueue().add(request);
}


public void loadDetail() {
com.android.volley.toolbox.StringRequest request = new PagedFragmentRequest(this, com.android.volley.Request.Method.POST, "http://api.service.example/app/activities!detailActivity.action",
new ActivityDetailResponseListener(this),
new RefreshErrorListener(this));
// The timeout is 30 s with one retry and multiplier 1.0. Volley's policy grows the timeout by
// itself times the multiplier, so the retry waits up to 60 s.
request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
BaseApplication.getInstance().getRequestQueue().add(request);
}
}
