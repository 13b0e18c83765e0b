package com.hotel.tourway.adapter;

import android.view.View;

/**
 * Per-row click listener, created with its owning adapter on every bind.
 */
class DetailClickListener  implements View.OnClickListener{

	
	final PhotoWorksDetailAdapter adapter ;
	
	DetailClickListener(PhotoWorksDetailAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		// clicks on an activity title do nothing
	}
}
