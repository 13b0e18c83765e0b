/*
 * Lets the user set a new password in one of two modes, chosen by the boolean "forget" extra. In
 * forget mode the old-password field is hidden, and confirm posts phone, SMS code and new password
 * to the forget-password endpoint. Otherwise confirm posts phone, old password and new password to
 * the update endpoint. Both paths check the input locally first, then show a progress dialog and
 * add the request to the shared Volley queue; the listener classes handle the reply.
 */
package com.hotel.tourway.activitys;

import android.os.Bundle;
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
import com.hotel.tourway.utils.TextLengthUtil;
import com.hotel.tourway.utils.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AmendPassword extends BaseActivity implements View.OnClickListener {

	private ImageButton backButton;

	private Button confirmButton;

	private MaterialEditText newPasswordInput;

	private MaterialEditText oldPasswordInput;

	private MaterialEditText newPasswordAgainInput;

	/**
	 * Read once in initViews from the "forget" extra. It decides whether the old-password field is
	 * shown and which submit method confirm calls.
	 */
	private boolean forgetMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amend_password);

		initViews();

		setListeners();

	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_login);
		confirmButton = (Button) findViewById(R.id.confirm);
		newPasswordInput = (MaterialEditText) findViewById(R.id.input_new_password);
		// Each of the three fields gets the same cap, parsed as an integer from the max_16 string
		// resource, with max_16_text as its message.
		TextLengthUtil.setLengthFilter(AmendPassword.this,
				newPasswordInput,
				Integer.parseInt(getResources().getString(R.string.max_16)),
				getString(R.string.max_16_text));
		oldPasswordInput = (MaterialEditText) findViewById(R.id.input_old_password);
		TextLengthUtil.setLengthFilter(AmendPassword.this,
				oldPasswordInput,
				Integer.parseInt(getResources().getString(R.string.max_16)),
				getString(R.string.max_16_text));
		newPasswordAgainInput = (MaterialEditText) findViewById(R.id.input_new_password_again);
		TextLengthUtil.setLengthFilter(AmendPassword.this,
				newPasswordAgainInput,
				Integer.parseInt(getResources().getString(R.string.max_16)),
				getString(R.string.max_16_text));
		// setFilters installs this array as the field's complete InputFilter list, so any filter
		// added to these fields later must be put in the same array.
		newPasswordInput.setFilters(new InputFilter[]{new EmojiInputFilter(AmendPassword.this, getString(R.string.no_emoji))});
		oldPasswordInput.setFilters(new InputFilter[]{new EmojiInputFilter(AmendPassword.this, getString(R.string.no_emoji))});
		newPasswordAgainInput.setFilters(new InputFilter[]{new EmojiInputFilter(AmendPassword.this, getString(R.string.no_emoji))});

		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with a bundle. If the bundle lacks "forget", getBoolean returns false and the
		// screen runs in update mode.
		forgetMode = this.getIntent().getExtras().getBoolean("forget");

		if (forgetMode) {
			oldPasswordInput.setVisibility(View.GONE);
		}
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		findViewById(R.id.bg_sethide).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Tapping the background area hides the soft keyboard.
			case R.id.bg_sethide:
				DeviceUtil.hideKeyboard(AmendPassword.this);
				break;
			case R.id.back_login:
				finish();
				break;
			case R.id.confirm:
				if (forgetMode) {
					submitForgetPassword();
				} else {
					submitUpdatePassword();
				}
				break;
		}
	}

	private void submitForgetPassword() {
		String newPassword = this.newPasswordInput.getText().toString();
		String newPasswordAgain = this.newPasswordAgainInput.getText().toString();


		// checkNewPassword has already shown a toast when it returns false, so nothing more is
		// done here in that case.
		if (checkNewPassword(newPassword, newPasswordAgain)) {
			// In forget mode the phone and SMS code come from the intent extras "username" and
			// "messageCode", not from fields on this screen.
			String phone = this.getIntent().getExtras().getString("username");
			String smsCode = this.getIntent().getExtras().getString("messageCode");
			showProgressDialog(getString(R.string.submitting));

			// The success listener also receives the new password.
			AmendPasswordRequest request =
					new AmendPasswordRequest(AmendPassword.this, Request.Method.POST,
							"https://api.app.example/app/user!forgetpassword.action",
							new ForgetPasswordResponseListener(AmendPassword.this, newPassword),
							new AmendPasswordErrorListener(AmendPassword.this),
							phone, smsCode, newPassword);
			BaseApplication.getInstance().getRequestQueue().add(request);

		}
	}

	private void submitUpdatePassword() {
		String newPassword = this.newPasswordInput.getText().toString();
		String oldPassword = this.oldPasswordInput.getText().toString();
		String newPasswordAgain = this.newPasswordAgainInput.getText().toString();

		// checkOldPasswordEmpty returns true when the field is empty, so true here means stop.
		if (checkOldPasswordEmpty(oldPassword)) {
			return;
		}

		if (checkNewPassword(newPassword, newPasswordAgain)) {
			String phone = this.getIntent().getExtras().getString("username");
			showProgressDialog(getString(R.string.submitting));

			AmendPasswordAltRequest request =
					new AmendPasswordAltRequest(AmendPassword.this, Request.Method.POST,
							"https://api.app.example/app/user!updatepassword.action",
							new AmendPasswordResponseListener(AmendPassword.this),
							new AmendPasswordNetErrorListener(AmendPassword.this),
							phone, oldPassword, newPassword);
			BaseApplication.getInstance().getRequestQueue().add(request);

		}
	}

	/**
	 * Reversed sense: returns true (after a toast) when the old password is empty, and false when
	 * it is filled.
	 */
	private boolean checkOldPasswordEmpty(String oldPassword) {
		if (StringUtils.isEmpty(oldPassword)) {
			ToastUtils.showToast(AmendPassword.this, getResources().getString(R.string.password_non_empty_old));
			return true;
		}
		return false;
	}

	/**
	 * Checks run in order and the first failing check shows its toast. An empty new password gives
	 * password_non_empty_new. A mismatch, or a confirmation that StringUtils.isEmail accepts,
	 * gives different_password. For example "abc" with "abd" fails on the second check, while
	 * "abc" with "abc" passes.
	 */
	private boolean checkNewPassword(String newPassword, String newPasswordAgain) {
		boolean isOK = false;
		if (StringUtils.isEmpty(newPassword)) {
			ToastUtils.showToast(AmendPassword.this, getResources().getString(R.string.password_non_empty_new));

		} else if (StringUtils.isEmail(newPasswordAgain) || !newPassword.equals(newPasswordAgain)) {
			ToastUtils.showToast(AmendPassword.this, getResources().getString(R.string.different_password));

		} else if (!StringUtils.isEmail(newPasswordAgain) && newPassword.equals(newPasswordAgain)) {
			// The third condition is the exact complement of the second, so any input that gets
			// past the first two branches sets isOK to true.
			isOK = true;
		}
		return isOK;
	}
}
