/*
 * Screen for editing a community description, sharing the edit_full layout with the rename screen.
 * setCommunities must be called before loadData, which prefills the field with the current
 * description. A submit tap posts the text with UpdateDescriptionRequest. Its listeners either
 * hide the progress or show a success notice that closes the screen.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.TextLengthUtil;

public class EditDescriptionFragment extends BaseFragment implements View.OnClickListener{

	private EditText descriptionEdit;
	CommunitiesModel communities;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.edit_full, container, false);
		bindViews(v);
		initData();
		return v;
	}

	private void bindViews(View v){ 
		v.findViewById(R.id.back).setOnClickListener(clickListener);
		((TextView)v.findViewById(R.id.title)).setText(getResources().getString(R.string.communities_change_present));
		v.findViewById(R.id.submit).setOnClickListener(this);
		descriptionEdit = (EditText) v.findViewById(R.id.communities_name_edit);
		// The maximum length comes from a string resource parsed as an integer, so that resource
		// must hold only digits or parseInt throws.
		TextLengthUtil.setLengthFilter(activity,descriptionEdit, Integer.parseInt(getResources().getString(R.string.max_140)), getString(R.string.max_140_text));
	}

	private void initData(){

	}

	@Override
	protected void loadData() {
		if(!StringUtils.isEmpty(communities.getDescription())){
		descriptionEdit.setText(communities.getDescription());
	}

}

public void setCommunities(CommunitiesModel communities){
	this.communities = communities;
}

@Override
public void onClick(View view) {
	switch(view.getId()){
case R.id.submit:
	// Appending an empty string turns the Editable into a String. No length check happens here
	// beyond the input filter.
	submitDescription(descriptionEdit.getText() + "");
	break;
	}
}

public void submitDescription(final String description){
	showProgress(getResources().getString(R.string.submitting));
	StringRequest request = new UpdateDescriptionRequest(this,
			com.android.volley.Request.Method.POST,
			"http://api.service.example/app/community!update.action",
			new UpdateDescriptionResponseListener(this),
			new UpdateDescriptionErrorListener(this),
			description
			);
	BaseApplication.getInstance().getRequestQueue().add(request);
}
}
