/*
 * Takes a nickname and a gender choice as the final registration step and sends the register
 * request. showLoginPrompt must run first because it binds genderGroup and agreeCheck, which
 * checkNetworkAvailable then attaches listeners to. Pressing register checks the agreement toggle
 * and then the nickname length and validity. It then reads the account name, password and optional
 * code from the launching intent's extras and queues a POST whose response listener also gets the
 * name and password.
 */
package com.hotel.tourway.activitys;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Request;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.EmojiInputFilter;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class NickeNameAndSex extends BaseFragmentActivity implements View.OnClickListener {

    private RadioGroup genderGroup;
    RadioButton maleButton;
    RadioButton femaleButton;
    private MaterialEditText nicknameInput;
    ImageView agreeCheck;
    boolean isEmailRegister;
    /**
     * A mutable buffer that starts as "male"; SexRadioListener is created with this activity.
     */
    StringBuffer gender = new StringBuffer("male");
    /**
     * Agreement toggle, initially on; the agree image flips it, and registration requires it.
     */
    boolean agreed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nickname_sex);
        showLoginPrompt();
        checkNetworkAvailable();
    }

    private void checkNetworkAvailable() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.agree_and_register).setOnClickListener(this);
        findViewById(R.id.root_container).setOnClickListener(this);
        findViewById(R.id.agreement).setOnClickListener(this);

        agreeCheck.setOnClickListener(this);
        genderGroup.setOnCheckedChangeListener(new SexRadioListener(this));
    }

    private void showLoginPrompt() {
        genderGroup = (RadioGroup) findViewById(R.id.radio_group);
        maleButton = (RadioButton) findViewById(R.id.radioMale);
        femaleButton = (RadioButton) findViewById(R.id.radioFemale);
        nicknameInput = (MaterialEditText) findViewById(R.id.input_nickname_s);
        nicknameInput.setFilters(new InputFilter[]{new EmojiInputFilter(this, getString(R.string.no_emoji))});
        agreeCheck = (ImageView) findViewById(R.id.agree);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.agree_and_register:
                if(!agreed) {
                    // While the agreement is off, a dialog is shown instead and registration stops
                    // here; its two buttons use their own listener objects.
                    new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(this)
                            .setTitle(R.string.title_tip)
                            .setMessage(R.string.please_read_and_agree)
                            .setPositiveButton(R.string.submit, new SexAvatarDialogListener(this))
                            .setNegativeButton(R.string.cancel, new SexDialogDismissListener(this))
                            .show();
                    return;
                }

                // Length comes from StringUtils.getCharLength rather than String.length and must
                // be at most 14; validity is checked only once the length passes.
                if(StringUtils.getCharLength(nicknameInput.getText().toString()) > 14) {
                    ToastUtils.showToast(this, getString(R.string.max_14_text));
                    return;
                } else if(!StringUtils.isValidNickname(nicknameInput.getText().toString())) {
                    ToastUtils.showToast(this, getString(R.string.no_nickname));
                    return;
                }
                // The launching intent is expected to carry extras; a missing "isEmail" reads as
                // false, which takes the code-based path.
                Bundle bundle = getIntent().getExtras();
                isEmailRegister = bundle.getBoolean("isEmail");
                if(isEmailRegister) {
                    registerEmailAccount(bundle.getString("registerName"), bundle.getString("registerPass"));
                } else {
                    register(bundle.getString("registerName"), bundle.getString("registerPass"), bundle.getString("registerCode"));
                }
                break;
            case R.id.agree:
                if(agreed) {
                    agreed = false;
                    agreeCheck.setImageResource(R.mipmap.common_file_unselected);
                } else {
                    agreed = true;
                    agreeCheck.setImageResource(R.mipmap.common_file_selected);
                }
                break;
            case R.id.root_container:
                // Tapping the background hides the soft keyboard.
                DeviceUtil.hideKeyboard(this);
                break;
            case R.id.agreement:
                showAuthorityFragment("http://web.travelapp.example/h5/agreement");
                break;
            default:
                break;
        }
    }


    /**
     * Email registration has no verification code, so it passes null as the code.
     */
    private void registerEmailAccount(String userName, String password) {
        register(userName, password, null);
    }

    /**
     * An empty nickname stops here with a toast; otherwise a progress dialog is shown and a POST
     * carrying name, password, code and nickname is queued.
     */
    private void register(String userName, String password, String code) {
        String nickname = nicknameInput.getText().toString();
        if(StringUtils.isEmpty(nickname)) {
            ToastUtils.showToast(this, getResources().getString(R.string.nickname_non_empty));
            return;
        }
        showProgressDialog(getResources().getString(R.string.loading));
        RegisterRequest registerRequest = new RegisterRequest(this, Request.Method.POST, "https://api.travelapp.example/app/user!register.action",
                new RegisterResponseListener(this, userName, password), new RegisterErrorListener(this), userName, password, code, nickname);
        BaseApplication.getInstance().getRequestQueue().add(registerRequest);
    }

}
