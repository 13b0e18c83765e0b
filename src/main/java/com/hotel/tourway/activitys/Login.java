/*
 * Runs the login screen: account login with a phone number or user name and a password, and
 * third-party login through WeChat, Weibo, QQ zone and Facebook via ShareSDK. Password login
 * validates both fields, decides whether the text is a phone number or a user name, and posts it
 * with Volley. Third-party login drops the platform's stored account and then reuses a valid
 * authorization or asks the platform for the user, keeping the user's id, name and gender in
 * fields. The avatar is fetched with Volley, and the ImageUploader callbacks send the third-party
 * login with the uploaded URL, or with an empty one.
 */
package com.hotel.tourway.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.social.ImageUploader;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.BitmapUtil;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.EmojiInputFilter;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.TextLengthUtil;
import com.hotel.tourway.utils.ToastUtils;
import com.hotel.tourway.views.ResizeLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Calendar;

public class Login extends BaseFragmentActivity implements OnClickListener,
		ImageUploader.Callback2 {
	private ImageButton weixinLoginButton;
	private ImageButton weiboLoginButton;
	private ImageButton qqLoginButton;
	private ImageButton facebookLoginButton;
	private TextView forgetPasswordView;
	private TextView registerView;
	private MaterialEditText phoneInput;
	private MaterialEditText passwordInput;
	private Button loginButton;
	/** 第三方授权用户ID */
	String userId;
	/** 第三方授权用户昵称 */
	String userName;
	/** 第三方授权用户性别 */
	String userGender;
	/** 登录页面根布局 */
	private ResizeLayout rootLayout;
	/**
	 * Code of the chosen platform, set in onClick: "2" WeChat, "3" QQ zone, "4" Facebook, "5"
	 * Weibo. It stays empty until a social button is pressed, and loginWithPlatform reads it to
	 * choose between authorize() and showUser().
	 */
	String thirdPartyType = "";
	LoginMessageHandler messageHandler = new LoginMessageHandler();
	class LoginMessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.arg1 == 1) {
				}
				break;
			}
			super.handleMessage(msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// showLoginPrompt must run before bindListeners because it looks up every view that
		// bindListeners attaches listeners to. In the other order the first setOnClickListener
		// would throw NullPointerException.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		showLoginPrompt();
		bindListeners();
		checkNetworkAvailable();
		// ShareSDK is initialised here, before the user can tap a button, because every
		// third-party case in onClick calls ShareSDK.getPlatform.
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		ActivityStack.getInstance().finishAllExceptLogin();
	}

	private void checkNetworkAvailable() {

	}

	private void showLoginPrompt() {
		weixinLoginButton = (ImageButton) findViewById(R.id.weixin_login);
		weiboLoginButton = (ImageButton) findViewById(R.id.weibo_login);
		qqLoginButton = (ImageButton) findViewById(R.id.qq_login);
		facebookLoginButton = (ImageButton) findViewById(R.id.facebook_login);
		forgetPasswordView = (TextView) findViewById(R.id.forget_password);
		registerView = (TextView) findViewById(R.id.register_user);
		phoneInput = (MaterialEditText) findViewById(R.id.input_phone_num);
		passwordInput = (MaterialEditText) findViewById(R.id.input_password);
		// Fills the fields from the values stored under loginWord and loginPass. A missing or
		// empty value leaves the field blank.
		if (!StringUtils.isEmpty(AppStorage.getValue("loginWord", ""))) {
			phoneInput.setText(AppStorage.getValue("loginWord", ""));
		}
		if (!StringUtils.isEmpty(AppStorage.getValue("loginPass", ""))) {
			passwordInput.setText(AppStorage.getValue("loginPass", ""));
		}
		// setFilters replaces any filters already on the field, so each field gets only the emoji
		// filter. The password's maximum length is the max_16 string resource parsed as an
		// integer.
		phoneInput
				.setFilters(new InputFilter[] { new EmojiInputFilter(Login.this,getString(R.string.no_emoji)) });
		passwordInput
				.setFilters(new InputFilter[] { new EmojiInputFilter(Login.this,getString(R.string.no_emoji)) });
		TextLengthUtil.setLengthFilter(this, passwordInput, Integer
				.parseInt(getResources().getString(R.string.max_16)),
				getString(R.string.max_16_text));
		loginButton = (Button) findViewById(R.id.login_now);
		rootLayout = (ResizeLayout) findViewById(R.id.root_container);
	}

	private void bindListeners() {
		weixinLoginButton.setOnClickListener(this);
		weiboLoginButton.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		facebookLoginButton.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		findViewById(R.id.root_container).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		rootLayout.setOnResizeListener(new KeyboardResizeListener(this));
	}

	@Override
	public void onClick(View target) {
		switch (target.getId()) {
		case R.id.root_container:
			DeviceUtil.hideKeyboard(this);
			break;
		case R.id.back:
			goToMain();
			break;
		case R.id.login_now:
			doLogin();
			break;
		case R.id.forget_password:
			openActivity(ForgetPassword.class);
			break;
		case R.id.register_user:
			openActivity(Register.class);
			break;
		case R.id.weibo_login:
			showProgressDialog(getString(R.string.loading));
			// removeAccount(true) drops the account that ShareSDK keeps for this platform before
			// login starts. Each platform case repeats the same steps with its own code.
			Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
			weibo.removeAccount(true);
			thirdPartyType = "5";
			loginWithPlatform(weibo);
			break;
		case R.id.qq_login:
			showProgressDialog(getString(R.string.loading));
			Platform qq = ShareSDK.getPlatform(QZone.NAME);
			qq.removeAccount(true);
			thirdPartyType = "3";
			loginWithPlatform(qq);
			break;
		case R.id.facebook_login:
			showProgressDialog(getString(R.string.loading));
			Platform facebook = ShareSDK.getPlatform(Facebook.NAME);
			facebook.removeAccount(true);
			thirdPartyType = "4";
			loginWithPlatform(facebook);
			break;
		case R.id.weixin_login:
			showProgressDialog(getString(R.string.loading));
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			wechat.removeAccount(true);
			loginWithPlatform(wechat);
			thirdPartyType = "2";
			break;
		}
	}

	/**
	 * Format gender from platform rules to our rules.
	 */
	final String normalizeGender(String gender) {
		// Maps "m" and "男" to "male" and every other value, "女" included, to "female"; for example
		// "f" or "" gives "female". A null gender throws NullPointerException at the first equals.
		return gender.equals("m") ? "male"
				: (gender.equals("男") ? "male"
						: (gender.equals("女") ? "female" : "female"));
	}

	/**
	 * Start third party login authorize.
	 */
	private void loginWithPlatform(Platform platform) {
		if (platform == null) {
			ToastUtils.showToast(this, "Platform is null");
		} else {
			// A valid authorization with a non-null user id skips the platform round trip: the
			// stored id, gender and name go into the fields and the avatar load starts at once. A
			// null id falls through to the listener path below.
			if (platform.isAuthValid()) {
				String id = platform.getDb().getUserId();
				userId = id;
				userGender = platform.getDb().getUserGender();
				userName = platform.getDb().getUserName();
				String avatarUrl = platform.getDb().getUserIcon();
				if (id != null) {
					loadAvatar(avatarUrl);
					return;
				}
			}
			platform.setPlatformActionListener(new LoginPlatformListener(this));
			platform.SSOSetting(false);
			// When thirdPartyType holds the "2" literal, the dialog is hidden and authorize()
			// runs. Any other value asks for the user's profile with showUser(null), and
			// LoginPlatformListener receives either result.
			if (thirdPartyType == "2") {
				hideProgressDialog();
				platform.authorize();
			} else {
				platform.showUser(null);
			}
		}
	}

	/**
	 * Load user avatar and save to local memory.
	 */
	final void loadAvatar(String avatarUrl) {
		// Width and height limits of 0 make Volley decode the image at full size, and RGB_565 uses
		// two bytes per pixel. LoginAvatarListener gets the bitmap and LoginErrorListener gets any
		// failure.
		ImageRequest req = new ImageRequest(avatarUrl, new LoginAvatarListener(
				this), 0, 0, Bitmap.Config.RGB_565, new LoginErrorListener(this));
		BaseApplication.getInstance().getRequestQueue().add(req);
	}

	/**
	 * Save bitmap to diskcache.
	 */
	String saveAvatar(Bitmap src) {
		// The file is named after the current time in milliseconds; for example 123456789 gives
		// <cacheDir>/123456789.jpg. Calls made in different milliseconds therefore write different
		// files.
		String avatarPath = AppStorage.cacheDir + "/"
				+ Calendar.getInstance().getTimeInMillis() + ".jpg";
		BitmapUtil.saveBitmapLowQuality(avatarPath, src);
		return avatarPath;
	}

	private boolean validateCredentials(String username, String password) {
		// The checks run in order and only the first failure is shown: empty user name, then empty
		// password, then a password under 6 characters. For example "abc" gives the
		// password_length toast, while exactly 6 characters passes.
		boolean result = false;
		if (StringUtils.isEmpty(username)) {
			ToastUtils.showToast(this, getResources().getString(
					R.string.user_name_non_empty));
		} else if (StringUtils.isEmpty(password)) {
			ToastUtils.showToast(this,
					getResources().getString(R.string.password_non_empty));
		} else if (password.length() < 6) {
			ToastUtils.showToast(this,
					getResources().getString(R.string.password_length));
		} else {
			result = true;
		}
		return result;
	}

	private void doLogin() {
		String username = phoneInput.getText().toString();
		String password = passwordInput.getText().toString();
		if (validateCredentials(username, password)) {
			boolean usingPhoneBased;
			// A phone number is checked first, and the user name format only when the text is not
			// a phone number. Text that is neither is rejected with a toast before any request is
			// sent.
			if (StringUtils.isPhoneNumber(username)) {
				usingPhoneBased = true;
			} else {
				if (StringUtils.isValidUsername(username)) {
					usingPhoneBased = false;
				} else {
					ToastUtils
							.showToast(
									this,
									getResources().getString(
											R.string.user_name_format_login));
					return;
				}
			}
			final String xhr_url = "https://api.travelhost.example/app/user!login.action";
			showProgressDialog(getResources().getString(R.string.loading));
			StringRequest request = new LoginRequest(this, Method.POST, xhr_url,
					new LoginResponseListener(this, username, password),
					new LoginErrorListener2(this), usingPhoneBased, username,
					password);
			// The timeout is 60 000 ms with one retry and backoff 1.0. Volley doubles the timeout
			// for the retry to 120 000 ms, so the request can wait up to about three minutes in
			// total.
			request.setRetryPolicy(new DefaultRetryPolicy(1000 * 60, 1, 1.0F));
			BaseApplication.getInstance().getRequestQueue().add(request);
		}
	}

	private void thirdLogin(String imgUrl) {
		// Unlike doLogin, this request keeps Volley's default retry policy. imgUrl is empty when
		// the avatar upload reported an error.
		showProgressDialog(getResources().getString(R.string.loading));
		final String xhr_url = "http://api.travelhost.example/app/user!thirdLogin.action";
		LoginRequest2 req = new LoginRequest2(this, Method.POST, xhr_url,
				new AccessTokenResponseListener(this),
				new AccessTokenErrorListener(this), imgUrl);
		BaseApplication.getInstance().getRequestQueue().add(req);
	}

	final void goToMain() {
		// finish() after opening MainGroup removes the login screen, so Back from the main screen
		// does not return here.
		openActivity(MainGroup.class);
		finish();
	}

	@Override
	public void onUploadSuccess(String avatarUrl) {
		// Both upload outcomes call thirdLogin, so a failed upload still sends the third-party
		// login, only without an image URL.
		thirdLogin(avatarUrl);
	}

	@Override
	public void onUploadError(String message) {
		thirdLogin("");
	}

	@Override
	public void onTokenFailed(ItemWrapper item) {
	}
}
