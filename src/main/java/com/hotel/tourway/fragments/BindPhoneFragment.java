/*
 * Screen where the user binds a phone number by entering the number, an SMS code and a password.
 * Tapping the code button checks the number, starts a 60-second countdown on that button and posts
 * an SMS request, which SmsSendListener and SmsSendErrorListener handle. Tapping bind checks all
 * three fields and posts a BindPhoneRequest, which BindPhoneListener and BindPhoneErrorListener
 * handle; those listeners call back into this fragment's activity and its progress-dialog methods.
 * onClick, the timer and onDestroyView share sendingCode and countDownTimer, so a second code
 * request is blocked until the countdown ends or the view goes away.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.Request.Method;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.EmojiInputFilter;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class BindPhoneFragment extends BaseFragment implements View.OnClickListener {

	private MaterialEditText phoneInput;
	private MaterialEditText codeInput;
	private MaterialEditText passwordInput;
	private Button getCodeButton;
	private Button bindButton;
	/**
	 * True from a code request until the countdown finishes, phone validation fails or the view is
	 * destroyed. While set,
	 * a second SMS and a second timer are blocked.
	 */
	private boolean sendingCode;
	/**
	 * A new timer is created for each accepted code request. onDestroyView cancels it and sets it
	 * to null so no tick writes to a button that has been torn down.
	 */
	private CountDownTimer countDownTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.bind_phone_num, container, false);
		initViews(layout);
		setListeners(layout);

		return layout;
	}

	private void setListeners(View layout) {
		// The back button uses the inherited clickListener; the other views route to this
		// fragment's onClick.
		layout.findViewById(R.id.back).setOnClickListener(clickListener);
		layout.findViewById(R.id.bj_show).setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
	}

	private void initViews(View layout) {
		phoneInput = (MaterialEditText) layout.findViewById(R.id.input_phone_num);
		codeInput = (MaterialEditText) layout.findViewById(R.id.input_new_code);
		passwordInput = (MaterialEditText) layout.findViewById(R.id.input_password);

		// Each field gets its own emoji-rejecting filter. setFilters replaces the field's whole
		// filter array with this single filter.
		phoneInput.setFilters(new InputFilter[] { new EmojiInputFilter(activity, getString(R.string.no_emoji)) });
		codeInput.setFilters(new InputFilter[] { new EmojiInputFilter(activity, getString(R.string.no_emoji)) });
		passwordInput.setFilters(new InputFilter[] { new EmojiInputFilter(activity, getString(R.string.no_emoji)) });

		getCodeButton = (Button) layout.findViewById(R.id.get_verification_code);
		bindButton = (Button) layout.findViewById(R.id.bind);

	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onDestroyView() {
		// The timer is cancelled before super.onDestroyView so its callbacks stop touching
		// getCodeButton. Clearing the flag lets a recreated view request a code again.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		sendingCode = false;
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind:
			submitBind();
			break;
		case R.id.get_verification_code:
			// Taps while a request or countdown is active are ignored, so no second SMS is sent
			// and no second timer is started.
			if (!sendingCode) {
				sendingCode = true;
				startCountdownAndSms();
			}
			break;
		// Tapping the background hides the soft keyboard. As the last case it needs no break.
		case R.id.bj_show:
			DeviceUtil.hideKeyboard(activity);
		}

	}

	private void startCountdownAndSms() {
		final String phone = phoneInput.getText().toString();
		// validatePhone has already shown the reason in a toast. The flag is cleared so the user
		// can fix the number and tap again.
		if (!validatePhone(phone)) {
			sendingCode = false;
			return;
		}
		// SmsSendListener or SmsSendErrorListener later closes this dialog or turns it into a
		// success message.
		showProgress(getString(R.string.requesting));
		// The countdown starts before the request is queued and runs whatever the outcome of the
		// request. With 60010 ms the first tick reports about 60009 ms, which integer division
		// shows as "60s".
		countDownTimer = new VerificationCountDownTimer(60010, 1000);
		countDownTimer.start();

		SmsSendRequest smsSendRequest = new SmsSendRequest(this, Method.POST, "https://api.travelapp.example/app/sms!sendsms.action", new SmsSendListener(this), new SmsSendErrorListener(this),
				phone);
		BaseApplication.getInstance().getRequestQueue().add(smsSendRequest);
	}

	/**
	 * Binding uses neither the flag nor the timer. It only validates, shows a progress dialog and
	 * queues the request.
	 */
	private void submitBind() {
		final String phone = phoneInput.getText().toString();
		final String code = codeInput.getText().toString();
		final String password = passwordInput.getText().toString();

		if (!validateBindForm(phone, code, password)) {
			return;
		}
		showProgress(getString(R.string.submitting));

		// The phone is also handed to BindPhoneListener so the success path can store the number
		// that was bound.
		BindPhoneRequest bindPhoneRequest = new BindPhoneRequest(this, Method.POST, "https://api.travelapp.example/app/userinfo!bindMobilePhoneNumber.action", new BindPhoneListener(this, phone),
				new BindPhoneErrorListener(this), code, phone, password);
		BaseApplication.getInstance().getRequestQueue().add(bindPhoneRequest);
	}

	/**
	 * This is an inner, non-static class, so its callbacks read getCodeButton and write
	 * sendingCode on the enclosing fragment.
	 */
	class VerificationCountDownTimer extends CountDownTimer {

		public VerificationCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The button's label is restored and the flag is cleared, which re-enables code
			// requests after the full 60 seconds.
			getCodeButton.setText(R.string.get_verification_code);
			sendingCode = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer seconds remaining, for example 42500 ms is shown as "42s".
			getCodeButton.setText(millisUntilFinished / 1000 + "s");
		}

	}

	/**
	 * First checks for an empty value, then checks the format with isValidUsername. Each failure
	 * shows its own toast, clears sendingCode and returns false.
	 */
	private boolean validatePhone(String phone) {
		boolean result = false;
		if (StringUtils.isEmpty(phone)) {
			ToastUtils.showToast(activity, getResources().getString(R.string.user_name_non_empty));
			sendingCode = false;
		} else if (!StringUtils.isValidUsername(phone)) {
			ToastUtils.showToast(activity, getResources().getString(R.string.user_name_format));
			sendingCode = false;
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Checks run in a fixed order and only the first failure is shown: empty phone, phone format,
	 * empty password, password shorter than 6, empty code, then code length other than exactly 4.
	 * For example, password "abc" with code "12" shows only the password-length toast.
	 */
	private boolean validateBindForm(String phone, String code, String password) {
		boolean result = false;
		if (StringUtils.isEmpty(phone)) {
			ToastUtils.showToast(activity, getResources().getString(R.string.user_name_non_empty));
		} else if (!StringUtils.isValidUsername(phone)) {
			ToastUtils.showToast(activity, getResources().getString(R.string.user_name_format));
		} else if (StringUtils.isEmpty(password)) {
			ToastUtils.showToast(activity, getResources().getString(R.string.password_non_empty));
		} else if (password.length() < 6) {
			ToastUtils.showToast(activity, getResources().getString(R.string.password_length));
		} else if (StringUtils.isEmpty(code)) {
			ToastUtils.showToast(activity, getResources().getString(R.string.code_non_empty));
		} else if (code.length() != 4) {
			ToastUtils.showToast(activity, getResources().getString(R.string.code_is_4));
		} else {
			result = true;
		}
		return result;
	}
}
