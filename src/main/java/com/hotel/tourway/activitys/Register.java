/*
 * Collects a phone number, an SMS verification code and a password, checks them locally, and posts
 * requests through the application's shared Volley request queue. A tap on the code button runs
 * sendCode, which validates the phone and queues a send-code request. The codeSent flag makes
 * further taps do nothing until a failed check or the countdown's onFinish clears it. A tap on
 * next runs isInputValid and then the phone and password format checks. Only when all of them pass
 * does register queue a verification request, whose listener is given the entered username,
 * password and code.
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
import com.hotel.tourway.utils.TextLengthUtil;
import com.hotel.tourway.utils.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class Register extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private Button nextButton;
    private Button codeButton;
    private MaterialEditText phoneInput;
    private MaterialEditText codeInput;
    private MaterialEditText passwordInput;
    /**
     * Guards the code button. It is set true before a send attempt, and cleared when isPhoneValid
     * or sendCode rejects the number, when a check in the next branch fails, and in
     * VerificationCountDown.onFinish.
     */
    boolean codeSent;
    /**
     * Cancelled in onDestroy when set, so no later tick or finish callback writes to codeButton
     * after the activity is destroyed.
     */
    CountDownTimer countDown;

    @Override
    protected void onCreate(Bundle onBundle) {
        super.onCreate(onBundle);
        setContentView(R.layout.register);
        // initViews must run before initListeners, because the listeners are attached to the
        // button fields it assigns; in the other order the fields are still null.
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }

    private void initData() {

    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.back_login);
        nextButton = (Button) findViewById(R.id.next);
        codeButton = (Button) findViewById(R.id.get_verification_code);
        phoneInput = (MaterialEditText) findViewById(R.id.input_phone_num);
        codeInput = (MaterialEditText) findViewById(R.id.input_new_code);
        passwordInput = (MaterialEditText) findViewById(R.id.input_password);
        phoneInput.setFilters(
                new InputFilter[]{new EmojiInputFilter(this, getString(R.string.no_emoji))});
        codeInput.setFilters(
                new InputFilter[]{new EmojiInputFilter(this, getString(R.string.no_emoji))});
        passwordInput.setFilters(
                new InputFilter[]{new EmojiInputFilter(this, getString(R.string.no_emoji))});
        // The maximum length comes from the max_16 string resource and goes through
        // Integer.parseInt, so that resource must hold a decimal integer or onCreate throws
        // NumberFormatException.
        TextLengthUtil.setLengthFilter(this, passwordInput,
                Integer.parseInt(getResources().getString(R.string.max_16)),
                getString(R.string.max_16_text));
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        // These two views are looked up only to attach this listener and are not kept in fields;
        // onClick hides the keyboard for bg_sethide and opens EMailRegister for email_register.
        findViewById(R.id.bg_sethide).setOnClickListener(this);
        findViewById(R.id.email_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bg_sethide:
                DeviceUtil.hideKeyboard(this);
                break;
            case R.id.back_login:
                finish();
                break;
            case R.id.get_verification_code:
                // Only a tap made while codeSent is false triggers a send, and the flag is set
                // before sendCode runs so a quick second tap is ignored.
                if (!codeSent) {
                    codeSent = true;
                    sendCode();
                }
                break;
            case R.id.next:
                String newPassword;
                String newUserName;
                String code;
                newPassword = passwordInput.getText().toString();
                newUserName = phoneInput.getText().toString();
                code = codeInput.getText().toString();
                // Checks stop at the first failure, each showing a single toast. After
                // isInputValid, the phone format and StringUtils.isValidPassword are checked, and
                // these two failures also clear codeSent so the code button works again.
                if (isInputValid(newUserName, newPassword, code)) {
                    if (!StringUtils.isPhoneNumber(newUserName)) {
                        ToastUtils.showToast(this, getString(
                                R.string.user_name_format));
                        codeSent = false;
                        break;
                    } else if (!StringUtils.isValidPassword(newPassword)) {
                        ToastUtils.showToast(this, getString(
                                R.string.no_password));
                        codeSent = false;
                        break;
                    } else {
                        register(newUserName, newPassword, code);
                    }
                }
                break;
            case R.id.email_register:
                openActivity(EMailRegister.class);
                break;
        }
    }

    //Whether the phone number input by user is correct
    private boolean isPhoneValid(String phone) {
        // Returns true only for a non-empty string that StringUtils.isPhoneNumber accepts.
        // Otherwise it shows the matching toast and clears codeSent.
        boolean valid = false;
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, getResources().getString(R.string.user_name_non_empty));
            codeSent = false;
        } else if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(this, getResources().getString(R.string.user_name_format));
            codeSent = false;
        } else {
            valid = true;
        }
        return valid;
    }

    //Whether the input is correct
    private boolean isInputValid(String phone, String password, String code) {
        // Checks run in a fixed order and stop at the first failure: phone empty, phone format,
        // password empty, password under 6 characters, code empty, and code not exactly 4
        // characters. Example: a valid phone, password "abc12" and code "1234" fail at the length
        // check and show password_length. Unlike isPhoneValid, this method leaves codeSent alone.
        boolean valid = false;
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, getResources().getString(R.string.user_name_non_empty));
        } else if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(this, getResources().getString(R.string.user_name_format));
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.showToast(this, getResources().getString(R.string.password_non_empty));
        } else if (password.length() < 6) {
            ToastUtils.showToast(this, getResources().getString(R.string.password_length));
        } else if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast(this, getResources().getString(R.string.code_non_empty));
        } else if (code.length() != 4) {
            ToastUtils.showToast(this, getResources().getString(R.string.code_is_4));
        } else {
            valid = true;
        }
        return valid;
    }

    //send the code
    private void sendCode() {
        // The number is read again from the field at send time, so a change made after tapping
        // next is what gets sent.
        String phone = phoneInput.getText().toString();
        if (!isPhoneValid(phone)) {
            codeSent = false;
        } else {
            // The request runs asynchronously on the application's queue, so its outcome arrives
            // later in RegisterResponseListener2 or RegisterErrorListener2, both built with this
            // activity.
            showProgressDialog(getResources().getString(R.string.sending));
            RegisterRequest2 sendCodeRequest = new RegisterRequest2(this,
                    Request.Method.POST, "https://api.tourapp.example/app/sms!sendsms.action",
                    new RegisterResponseListener2(this),
                    new RegisterErrorListener2(this),
                    phone);
            BaseApplication.getInstance().getRequestQueue().add(sendCodeRequest);
        }
    }

    //check if code is correct
    private void register(String username, String password, String code) {
        // Only the username and code are posted to the verification endpoint; the password travels
        // in RegisterNextStepListener alongside them, so it is at hand when the response arrives.
        showProgressDialog(getResources().getString(R.string.loading));
        RegisterWithCodeRequest request = new RegisterWithCodeRequest(this, Request.Method.POST,
                "https://api.tourapp.example/app/sms!verification.action",
                new RegisterNextStepListener(this, username, password, code),
                new RegisterStepErrorListener(this),
                username, code);
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    //Countdown to send the code
    class VerificationCountDown extends CountDownTimer{

        public VerificationCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button label and clears codeSent so a new code can be requested.
            codeButton.setText(R.string.get_verification_code);
            codeSent = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated by integer division: with 59,400 ms remaining
            // the label reads "59s".
            codeButton.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
