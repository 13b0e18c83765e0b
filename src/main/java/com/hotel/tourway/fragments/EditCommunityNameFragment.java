/*
 * Screen for renaming a community. setCommunities must be called before loadData, which prefills
 * the field from the model's getUpdateTime value. A submit tap checks the typed length and posts
 * the text with UpdateNameRequest. Its listeners hide the progress, or on success show a notice
 * whose callback refreshes other screens and closes this one.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.utils.EmojiInputFilter;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.ToastUtils;

public class EditCommunityNameFragment extends BaseFragment implements View.OnClickListener{

	private EditText nameEdit;
	CommunitiesModel communities;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.edit_full, container, false);
		initViews(v);
		initData();
		return v;
	}

	private void initViews(View v){ 
		// Back uses the shared clickListener inherited from BaseFragment.
		v.findViewById(R.id.back).setOnClickListener(clickListener);
		((TextView)v.findViewById(R.id.title)).setText(getResources().getString(R.string.communities_change_name));
		v.findViewById(R.id.submit).setOnClickListener(this);

		nameEdit= (EditText) v.findViewById(R.id.communities_name_edit);
		// setFilters replaces any filters the layout declared, so the emoji filter is the only one
		// on this field.
		InputFilter[] filters2 ={new EmojiInputFilter(activity,getResources().getString(R.string.no_emoji))};
		nameEdit.setFilters(filters2);	
	}

	private void initData(){

	}

	@Override
	protected void loadData() {
		// An empty stored value leaves the field as it was inflated.
		if(!StringUtils.isEmpty(communities.getUpdateTime())){
			nameEdit.setText(communities.getUpdateTime());
		}
	}

	public void setCommunities(CommunitiesModel communities){
		this.communities = communities;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.submit:
			submitName(nameEdit.getText().toString());
			break;
		}
	}

	public void submitName(final String name){
		// Only names of length 4 to 24, as counted by StringUtils.getLength, are sent. Anything
		// else shows a toast and makes no request.
		if(StringUtils.getCharLength(name)<4||StringUtils.getCharLength(name)>24){
			ToastUtils.showToast(activity, getString(R.string.lenth_4_to_24));
			return;
		}
		// The progress shown here stays up until one of the update listeners hides it or turns it
		// into the success notice.
		showProgress(getResources().getString(R.string.submitting));
		// The name travels inside the request object. Its getParams hides the progress and sends
		// no parameters if communities is null.
		StringRequest request = new UpdateNameRequest(this,
				com.android.volley.Request.Method.POST,
				"http://api.service.example/app/community!update.action",
				new UpdateNameResponseListener(this),
				new UpdateNameErrorListener(this),
				name
				);
		BaseApplication.getInstance().getRequestQueue().add(request);
	}
}
