/*
 * Runs the first step of e-mail registration: it checks the e-mail and password fields and, if
 * they pass, opens NickeNameAndSex with the entered values. Nothing is sent to a server from this
 * screen. The checks run first in validateInput and then as two more checks in onClick, each of
 * which shows a toast and stops on failure.
 */
package com.hotel.tourway.activitys;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import com.hotel.tourway.R;
import com.hotel.tourway.utils.EmojiInputFilter;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.TextLengthUtil;
import com.hotel.tourway.utils.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * 邮箱注册页面
 */
public class EMailRegister extends BaseActivity implements View.OnClickListener {

	private MaterialEditText emailInput;

	private MaterialEditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_register);

		initViews();

		setListeners();

	}

	private void setListeners() {
		findViewById(R.id.back_login).setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);
	}

	private void initViews() {
		emailInput = (MaterialEditText) findViewById(R.id.input_email);
		passwordInput = (MaterialEditText) findViewById(R.id.input_password);
		// Both fields get the emoji filter; only the password also gets the max_16 length cap.
		emailInput.setFilters(new InputFilter[]{new EmojiInputFilter(EMailRegister.this, getString(R.string.no_emoji))});
		passwordInput.setFilters(new InputFilter[]{new EmojiInputFilter(EMailRegister.this, getString(R.string.no_emoji))});
		TextLengthUtil.setLengthFilter(EMailRegister.this,
				passwordInput,
				Integer.parseInt(getResources().getString(R.string.max_16)),
				getString(R.string.max_16_text));
	}


	private boolean validateInput(String username, String password) {
		if (StringUtils.isEmpty(username)) {
			ToastUtils.showToast(EMailRegister.this, getResources().getString(R.string.user_name_non_empty));

		} else if (!StringUtils.isEmail(username)) {
			ToastUtils.showToast(EMailRegister.this, getResources().getString(R.string.email_format));

		} else if (StringUtils.isEmpty(password)) {
			ToastUtils.showToast(EMailRegister.this, getResources().getString(R.string.password_non_empty));

		} else if (password.length() < 6) {
			ToastUtils.showToast(EMailRegister.this, getResources().getString(R.string.password_length));

		} else {
			return true;
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_login:
				finish();
				break;
			case R.id.next:
				String password = passwordInput.getText().toString();
				String eMail = emailInput.getText().toString();

				if (validateInput(eMail, password)) {
					if (!StringUtils.isEmail(eMail)) {
						ToastUtils.showToast(EMailRegister.this, getString(R.string.email_format));
						return;
					}
					// A password of six or more characters can still be refused by
					// StringUtils.isValidPassword; that case shows no_password.
					if (!StringUtils.isValidPassword(password)) {
						ToastUtils.showToast(EMailRegister.this, getString(R.string.no_password));
						return;
					}
					// The raw e-mail and password are handed on under "registerName" and
					// "registerPass", with "isEmail" set to true.
					Bundle bundle = new Bundle();
					bundle.putString("registerName", eMail);
					bundle.putString("registerPass", password);
					bundle.putBoolean("isEmail",true);
					openActivityWithBundle(NickeNameAndSex.class, bundle);
				}
				break;
		}
	}

}
