/*
 * Reports a generic action result as a toast. Success shows the action-success string. Failure
 * shows the parsed label, or the response-error string when the label is null, and opens the Login
 * screen when the count is -1.
 */
package com.hotel.tourway.social;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.Login;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

final class ResultToastListener implements Response.Listener<String>{
	
	final Context context;
	
	ResultToastListener(Context context) {
		this.context = context;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		ItemWrapper result = ResponseParser.parseResponse(response);
		if (result.isSelected()) {
			
			ToastUtils.showToast(context, R.string.action_success);
		} else {
			
			// Example: a failed reply with a null label and a count of -1 shows the response-error
			// string and then starts Login; with a count of 0 it only shows the toast.
			ToastUtils.showToast(context, result.getLabel() == null ? context.getString(R.string.reponse_error) : result.getLabel());
			
			// -1 means the user has to log in again
			if (result.getCount() == -1) {
				context.startActivity(new Intent(context, Login.class));
			}
		}
	}
}
