/*
 * Builds the create-community form, then validates and submits it. onCreateView inflates the
 * layout, attaches emoji and length filters to the two text inputs and wires the clicks. Tapping
 * the cover area opens the photo works screen, and a cover is supplied by calling setCoverPhoto.
 * submitCommunity checks the name, description and cover in that order, then disables
 * createButton, shows progress and queues a CommunitiesCreateRequest. That request reads
 * coverPhoto, and the listeners read createButton and activity, all through package access.
 */
package com.hotel.tourway.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.StringRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.EmojiInputFilter;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.TextLengthUtil;
import com.hotel.tourway.utils.ToastUtils;

// add communities
public class CommunitiesAddFragment extends BaseFragment implements OnClickListener {
	private EditText nameInput;
	private EditText descriptionInput;
	private TextView titleView;
	private TextView defaultTextView;
	/**
	 * Null until setCoverPhoto is called, and submitCommunity refuses to send while it is null.
	 * CommunitiesCreateRequest reads it when the request body is built.
	 */
	PhotoWorksModel coverPhoto;
	private SimpleDraweeView coverImage;
	/**
	 * Package-visible so CommunitiesAddErrorListener and CommunitiesAddListener can re-enable it
	 * after a failed submit.
	 */
	Button createButton;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.communities_add,
				container, false);
		bindViews(fragmentView);
		bindClickListeners(fragmentView);
		return fragmentView;
	}

	private void bindViews(View fragmentView) {
		titleView = (TextView) fragmentView.findViewById(R.id.title);
		defaultTextView = (TextView) fragmentView
				.findViewById(R.id.default_text_show);
		nameInput = (EditText) fragmentView.findViewById(R.id.communities_name);
		nameInput
				.setFilters(new InputFilter[] { new EmojiInputFilter(
						this.activity, getResources().getString(
								R.string.no_emoji)) });
		// The maximum comes from the max_24 string resource parsed as an int, so that resource
		// must hold plain digits or parseInt throws.
		TextLengthUtil.setLengthFilter(activity, nameInput, Integer
				.parseInt(getResources().getString(R.string.max_24)),
				getString(R.string.max_24_text));
		nameInput
				.setFilters(new InputFilter[] { new EmojiInputFilter(
						this.activity, getString(R.string.no_emoji)) });
		
		coverImage = (SimpleDraweeView) fragmentView
				.findViewById(R.id.communities_default_image_show);
		descriptionInput = (EditText) fragmentView
				.findViewById(R.id.communities_description);
		TextLengthUtil.setLengthFilter(activity, descriptionInput, Integer
				.parseInt(getResources().getString(R.string.max_140)),
				getString(R.string.max_140_text));
	}

	private void bindClickListeners(View fragmentView) {
		fragmentView.findViewById(R.id.back).setOnClickListener(clickListener);
		fragmentView.findViewById(R.id.communities_default_image_show)
				.setOnClickListener(this);
		createButton = (Button) fragmentView
				.findViewById(R.id.create_communities);
		createButton.setOnClickListener(this);
		fragmentView.findViewById(R.id.bg_show).setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		titleView.setText(getString(R.string.communities_create));
	}

	/**
	 * Shows the cover from its content URI and falls back to its address when content is empty.
	 * For example, empty content with a set address shows the address. The default hint text is
	 * hidden in every case, including a null photo.
	 */
	public void setCoverPhoto(PhotoWorksModel coverPhoto) {
		this.coverPhoto = coverPhoto;
		if (coverPhoto != null && !StringUtils.isEmpty(coverPhoto.getContent())) {
			this.coverImage.setImageURI(Uri.parse(coverPhoto.getContent()));
		} else if (coverPhoto != null
				&& !StringUtils.isEmpty(coverPhoto.getAddress())) {
			this.coverImage.setImageURI(Uri.parse(coverPhoto.getAddress()));
		}
		defaultTextView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.communities_default_image_show:
			DeviceUtil.hideKeyboard(this.activity);
			this.activity.showMyPhotoWorksFragment("CommunitiesAdd", null);
			break;
		case R.id.create_communities:
			this.submitCommunity();
			break;
		case R.id.bg_show:
			DeviceUtil.hideKeyboard(this.activity);
			break;
		default:
			break;
		}

	}

	/**
	 * Validates in a fixed order and toasts only the first failure: empty name, weighted name
	 * length outside 4 to 32, empty description, then missing cover. The request is queued only
	 * when all checks pass.
	 */
	public void submitCommunity() {
		String name = nameInput.getText().toString();
		String description = descriptionInput.getText().toString();
		if (StringUtils.isEmpty(name)) {
			ToastUtils.showToast(this.activity,
					getString(R.string.communities_name_null));
		} else if (TextLengthUtil.getWeightedLength(name) < 4
				|| TextLengthUtil.getWeightedLength(name) > 32) {
			ToastUtils.showToast(this.activity, getString(R.string.lenth_4_to_32));
		} else if (StringUtils.isEmpty(description)) {
			ToastUtils.showToast(this.activity,
					getString(R.string.communities_description_null));
		} else if (this.coverPhoto == null) {
			ToastUtils.showToast(this.activity,
					getString(R.string.communities_cover_image_null));
		} else {
			// Disabling the button before queueing stops repeated taps from sending duplicate
			// create requests. Both failure paths in the listeners re-enable it.
			createButton.setClickable(false);
			this.showProgress(getString(R.string.submitting));
			StringRequest createCommunityRequest = new CommunitiesCreateRequest(this,
					Method.POST, "http://api.app-server.example/app/community!add.action",
					new CommunitiesAddListener(this),
					new CommunitiesAddErrorListener(this), name, description);
			// 30 second timeout, one retry and backoff multiplier 1.0. Volley grows the timeout by
			// timeout times multiplier, so the retry waits up to 60 seconds.
			createCommunityRequest.setRetryPolicy(new DefaultRetryPolicy(
					30000, 1, 1.0F));
			BaseApplication.getInstance().getRequestQueue()
					.add(createCommunityRequest);
		}
	}

}
