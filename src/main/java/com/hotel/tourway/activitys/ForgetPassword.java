/*
 * Runs the first step of password recovery by phone. Requesting a code checks the phone number,
 * starts a 60-second countdown on the code button and posts the number to the send-SMS endpoint.
 * codeSending blocks repeat requests until the countdown ends or the phone check fails. "Next"
 * checks phone and code, shows a progress dialog and posts both to the verification endpoint; its
 * listener receives the phone and code. onDestroy cancels any running countdown.
 */
package com.hotel.tourway.activitys;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.android.volley.Request;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.EmojiInputFilter;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * 忘记密码
 */
public class ForgetPassword extends BaseActivity implements View.OnClickListener {

	private ImageButton backButton;

	private Button nextButton;

	private Button getCodeButton;

	private MaterialEditText phoneInput;

	private MaterialEditText smsCodeInput;

	/**
	 * Set true when a code request begins. It is reset to false when the phone check fails or the
	 * countdown finishes; while true, taps on the code button are ignored.
	 */
	boolean codeSending;

	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);

		initViews();

		setListeners();

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops later onTick and onFinish calls from touching getCodeButton after the
		// screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_login);
		nextButton = (Button) findViewById(R.id.next);
		getCodeButton = (Button) findViewById(R.id.get_verification_code);
		phoneInput = (MaterialEditText) findViewById(R.id.input_phone_num);
		smsCodeInput = (MaterialEditText) findViewById(R.id.input_sms_code);
		phoneInput.setFilters(new InputFilter[]{new EmojiInputFilter(ForgetPassword.this, getString(R.string.no_emoji))});
		smsCodeInput.setFilters(new InputFilter[]{new EmojiInputFilter(ForgetPassword.this, getString(R.string.no_emoji))});
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		findViewById(R.id.bg_sethide).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bg_sethide:
				DeviceUtil.hideKeyboard(ForgetPassword.this);
				break;
			case R.id.back_login:
				finish();
				break;
			case R.id.get_verification_code:
				// Setting the flag before the request stops a second tap from sending another SMS
				// while the first is in progress.
				if (!codeSending) {
					codeSending = true;
					requestSmsCode();
				}
				break;
			case R.id.next:
				verifyCode();
				break;
		}
	}

	/**
	 * Declared as an inner class so it can update getCodeButton and reset codeSending. While it
	 * runs it holds a reference to the activity.
	 */
	class CountDownCodeTimer extends CountDownTimer {
		/**
		 * @param millisInFuture    The number of millis in the future
		 *                          from the call to {@link #start()}
		 *                          until the countdown is done and {@link #onFinish()}
		 *                          is called.
		 * @param countDownInterval The interval along the way to
		 *                          receive {@link #onTick(long)} callbacks.
		 */
		public CountDownCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the button label and makes the code button usable again once the countdown
			// ends.
			getCodeButton.setText(R.string.get_verification_code);
			codeSending = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division turns remaining milliseconds into whole seconds. With a 60010 ms
			// total the tick at start shows 60010/1000 = 60, i.e. "60s".
			getCodeButton.setText(millisUntilFinished / 1000 + "s");
		}
	}


	/**
	 * Clears codeSending on either failure so the user can tap the code button again after fixing
	 * the number.
	 */
	private boolean checkPhone(String phone) {
		if (StringUtils.isEmpty(phone)) {
			codeSending = false;
			ToastUtils.showToast(ForgetPassword.this, getResources().getString(R.string.user_name_non_empty));

		} else if (!StringUtils.isPhoneNumber(phone)) {
			codeSending = false;
			ToastUtils.showToast(ForgetPassword.this, getResources().getString(R.string.user_name_format));

		} else {
			return true;
		}

		return false;
	}

	/**
	 * Checks run in order and the first failure shows its toast. The code must be exactly four
	 * characters: for example "1234" passes, while "123" shows code_is_4.
	 */
	private boolean validatePhoneAndCode(String phone, String code) {
		if (StringUtils.isEmpty(phone)) {
			ToastUtils.showToast(ForgetPassword.this, getResources().getString(R.string.user_name_non_empty));

		} else if (!StringUtils.isPhoneNumber(phone)) {
			ToastUtils.showToast(ForgetPassword.this, getResources().getString(R.string.user_name_format));

		} else if (StringUtils.isEmpty(code)) {
			ToastUtils.showToast(ForgetPassword.this, getResources().getString(R.string.code_non_empty));

		} else if (code.length() != 4) {
			ToastUtils.showToast(ForgetPassword.this, getResources().getString(R.string.code_is_4));

		} else {
			return true;
		}

		return false;
	}

	private void requestSmsCode() {
		final String phone = phoneInput.getText().toString();

		if (!checkPhone(phone)) {
			// checkPhone has already cleared the flag; clearing it again keeps the button usable
			// on every early return.
			codeSending = false;
			return;
		}

		// The countdown starts before the request is sent and does not depend on its outcome, so
		// the button stays locked for the full minute.
		timer = new CountDownCodeTimer(60010, 1000);
		timer.start();

		ForgetPasswordRequest request =
				new ForgetPasswordRequest(ForgetPassword.this, Request.Method.POST,
						"https://api.app.example/app/sms!sendsms.action",
						new ForgetPasswordResponseListener2(ForgetPassword.this),
						new ForgetPasswordErrorListener(ForgetPassword.this),
						phone);
		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	private void verifyCode() {
		final String phone = phoneInput.getText().toString();
		final String code = smsCodeInput.getText().toString();


		if (!validatePhoneAndCode(phone, code)) {
			return;
		}

		showProgressDialog(getResources().getString(R.string.loading));
		// The verify listener gets the phone and code so it can use them once the server accepts
		// the code.
		ForgetPasswordVerifyRequest request =
				new ForgetPasswordVerifyRequest(ForgetPassword.this, Request.Method.POST,
						"https://api.app.example/app/sms!verification.action",
						new ForgetPasswordVerifyListener(ForgetPassword.this, phone, code),
						new ForgetPasswordFailureListener(ForgetPassword.this), phone, code);
		BaseApplication.getInstance().getRequestQueue().add(request);
	}
}
