/*
 * One screen that serves two purposes, chosen by the fragment passed to setTargetFragment:
 * feedback when it is a SettingFragment, a community report when it is a CommunitiesFragment2. The
 * target decides the button label, hint and title in initViews, and which request a submit tap
 * sends. Feedback goes out as FeedbackRequest, handled by FeedbackResponseListener and
 * FeedbackErrorListener. A report goes out as ReportRequest, handled by ReportResponseListener and
 * ReportErrorListener. Both paths open a progress dialog first, which the listeners later update
 * or hide.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.EmojiInputFilter;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.TextLengthUtil;
import com.hotel.tourway.utils.ToastUtils;

public class CommentsReportFragment extends BaseFragment implements View.OnClickListener {

	private EditText feedbackInput;
	private Button submitButton;
	/**
	 * initViews reads this field, so it must be set before onCreateView. When it is null or of
	 * another type, the layout's default texts stay and submit does nothing.
	 */
	private Fragment targetFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.comments_and_feedback, container, false);

		initViews(layout);
		setListeners(layout);

		return layout;
	}

	private void setListeners(View layout) {
		layout.findViewById(R.id.back).setOnClickListener(clickListener);
		layout.findViewById(R.id.bg_show).setOnClickListener(this);
		feedbackInput.setOnClickListener(this);
		// The maximum length is read from the string resource max_140 and parsed as an int. A
		// non-numeric value there would make Integer.parseInt throw.
		TextLengthUtil.setLengthFilter(activity, feedbackInput, Integer.parseInt(this.getResources().getString(R.string.max_140)), getString(R.string.max_140_text));
		feedbackInput.setFilters(new InputFilter[] { new EmojiInputFilter(activity, getString(R.string.no_emoji)) });
		submitButton.setOnClickListener(this);
	}

	private void initViews(View layout) {
		feedbackInput = (EditText) layout.findViewById(R.id.editText);
		submitButton = (Button) layout.findViewById(R.id.submit);

		// The two mode checks are separate because the layout's default title, hint and button
		// text stay when the target matches neither type.
		if (targetFragment != null) {
			if (targetFragment instanceof SettingFragment) {
				submitButton.setText(getString(R.string.comments_and_feedback));
				feedbackInput.setHint(getString(R.string.thx));
				setViewText((TextView) layout.findViewById(R.id.title), getResources().getString(R.string.comments_and_feedback));
			} else if (targetFragment instanceof CommunitiesFragment2) {
				submitButton.setText(getString(R.string.communities_report));
				feedbackInput.setHint(getString(R.string.input_reasons));
				setViewText((TextView) layout.findViewById(R.id.title), getResources().getString(R.string.communities_report));
			}
		}
	}

	@Override
	protected void loadData() {

	}

	/**
	 * This one-argument setter is an overload, separate from Fragment's two-argument
	 * setTargetFragment. It stores the field this class reads in initViews and onClick.
	 */
	public void setTargetFragment(Fragment targetFragment) {
		this.targetFragment = targetFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bg_show:
			DeviceUtil.hideKeyboard(activity);
			break;
		case R.id.submit:
			// For either mode, empty input gets a prompt toast and sends nothing. Non-empty text
			// is sent exactly as typed.
			if (targetFragment instanceof SettingFragment) {
				if (!StringUtils.isEmpty(feedbackInput.getText().toString())) {
					submitFeedback(feedbackInput.getText().toString());
				} else {
					ToastUtils.showToast(activity, getResources().getString(R.string.say_something_with_us));
				}
			} else if (targetFragment instanceof CommunitiesFragment2) {
				if (!StringUtils.isEmpty(feedbackInput.getText().toString())) {
					// The community id is read from the target at the moment of submission,
					// through getCommunityId.
					CommunitiesFragment2 communitiesFragment = (CommunitiesFragment2) targetFragment;
					submitReport(communitiesFragment.getCommunityId(), feedbackInput.getText().toString());
				} else {
					ToastUtils.showToast(activity, getResources().getString(R.string.say_reason_with_us));
				}
			}
			break;
		default:
			break;
		}

	}

	public void submitFeedback(String feedback) {
		showProgress(getResources().getString(R.string.submitting));

		// The progress dialog is closed on success by FeedbackResponseListener through
		// updateProgress and on network failure by FeedbackErrorListener.
		FeedbackRequest feedbackqRequest = new FeedbackRequest(this, Method.POST, "https://api.travelapp.example/app/userinfo!userFeedback.action", new FeedbackResponseListener(this), new FeedbackErrorListener(this), feedback);

		BaseApplication.getInstance().getRequestQueue().add(feedbackqRequest);
	}

	private void submitReport(String communityId, String reason) {
		showProgress(getResources().getString(R.string.submitting));

		// The id and reason go to ReportRequest, which turns them into form fields when Volley
		// builds the body.
		ReportRequest reportRequest = new ReportRequest(this, Method.POST, "https://api.travelapp.example/app/community!report.action", new ReportResponseListener(this), new ReportErrorListener(this), communityId, reason);

		BaseApplication.getInstance().getRequestQueue().add(reportRequest);

	}

}
