/*
 * Screen that edits one profile field, chosen by editType: 1 for phone, 2 for nickname, 3 for
 * signature. Any other value only shows the generic title. initViews installs input limits for the
 * chosen field, and loadData sets the title and prefills the input from AppStorage. submitEdit
 * validates the text and posts it through EditInfoRequest. The response listener receives the
 * submitted text so it can store it locally after a selected result.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.request.RequestParams;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.EmojiInputFilter;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.TextLengthUtil;
import com.hotel.tourway.utils.ToastUtils;

import java.util.Map;

public class EditInfoFragment extends BaseFragment implements View.OnClickListener {

   private TextView mEditInfoTitleText;
   private EditText mUpdateInfoShowText;
   // 1: phone, 2: nickname, 3: signature
   int editType;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.personal_info_update, container, false);
      this.initViews(view);
      this.bindClickListeners(view);
      return view;
   }

   private void initViews(View view) {
      this.mEditInfoTitleText = (TextView)view.findViewById(R.id.title);
      EditText editText = (EditText)view.findViewById(R.id.update_info_show);
      this.mUpdateInfoShowText = editText;
      // Nickname input gets the length limit from the max_14 resource, then an emoji filter. The
      // signature branch only gets the max_70 limit.
      if(this.editType == 2) {
         BaseFragmentActivity hostActivity = this.activity;
         EditText input = this.mUpdateInfoShowText;
         // The limit is kept as a string resource and parsed here; a non-numeric resource value
         // would throw NumberFormatException.
         int maxLength = Integer.parseInt(this.getResources().getString(R.string.max_14));
         String maxLengthText = this.getString(R.string.max_14_text);
         TextLengthUtil.setLengthFilter(hostActivity, input, maxLength, maxLengthText);
         InputFilter[] filters = new InputFilter[1];
         BaseFragmentActivity filterActivity = this.activity;
         String noEmojiText = this.getString(R.string.no_emoji);
         EmojiInputFilter emojiFilter = new EmojiInputFilter(filterActivity, noEmojiText);
         filters[0] = emojiFilter;
         this.mUpdateInfoShowText.setFilters(filters);
      } else if(this.editType == 3) {
         BaseFragmentActivity hostActivity = this.activity;
         EditText input = this.mUpdateInfoShowText;
         int maxLength = Integer.parseInt(this.getResources().getString(R.string.max_70));
         String maxLengthText = this.getString(R.string.max_70_text);
         TextLengthUtil.setLengthFilter(hostActivity, input, maxLength, maxLengthText);
      }

   }

   private void bindClickListeners(View view) {
      View.OnClickListener backListener = this.clickListener;
      view.findViewById(R.id.back).setOnClickListener(backListener);
      view.findViewById(R.id.submit_btn).setOnClickListener(this);
      view.findViewById(R.id.bg_show).setOnClickListener(this);
   }

   @Override
   protected void loadData() {
      // Phone mode restricts the keyboard to digits and caps the text at 11 characters before
      // prefilling the stored number.
      if(this.editType == 1) {
         TextView title = this.mEditInfoTitleText;
         String titleText = this.getString(R.string.bind_phone);
         this.setViewText(title, titleText);
         EditText input = this.mUpdateInfoShowText;
         int inputType = InputType.TYPE_CLASS_NUMBER;
         input.setInputType(inputType);
         InputFilter[] filters = new InputFilter[1];
         InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(11);
         filters[0] = lengthFilter;
         this.mUpdateInfoShowText.setFilters(filters);
         EditText phoneInput = this.mUpdateInfoShowText;
         String phone = AppStorage.getValue("ausPhotoNumber", "");
         phoneInput.setText(phone);
      } else if(this.editType == 2) {
         TextView title = this.mEditInfoTitleText;
         String titleText = this.getString(R.string.update_nick_name);
         this.setViewText(title, titleText);
         EditText input = this.mUpdateInfoShowText;
         String nickname = AppStorage.getValue("ausNickname", "");
         input.setText(nickname);
      } else if(this.editType == 3) {
         TextView title = this.mEditInfoTitleText;
         String titleText = this.getString(R.string.update_my_sign);
         this.setViewText(title, titleText);
         EditText input = this.mUpdateInfoShowText;
         String sign = AppStorage.getValue("ausStatemessage", "");
         input.setText(sign);
      } else {
         TextView title = this.mEditInfoTitleText;
         String titleText = this.getString(R.string.update_personal_info);
         this.setViewText(title, titleText);
      }

   }

   /**
    * Must run before the view is inflated, because initViews reads editType only once, when the
    * view is built.
    */
   public void setEditType(int editType) {
      this.editType = editType;
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      // Tapping the background dismisses the soft keyboard.
      case R.id.bg_show:
         BaseFragmentActivity hostActivity = this.activity;
         DeviceUtil.hideKeyboard(hostActivity);
         break;
      case R.id.submit_btn:
         this.submitEdit();
         break;
      }

   }

   private void submitEdit() {
      Map<String, String> params = null;
      String text = this.mUpdateInfoShowText.getText().toString();
      // Empty text stops here with a toast, and no request is sent.
      if(StringUtils.isEmpty(text)) {
         ToastUtils.showToast(this.activity, R.string.update_info_null);
      } else {
         if(this.editType == 1) {
            // Phone text is checked against the username format; an invalid value returns with a
            // toast.
            if(!StringUtils.isValidUsername(text)) {
               ToastUtils.showToast(this.activity, R.string.user_name_format);
               return;
            }
         } else if(this.editType == 2) {
            if(!StringUtils.isValidNickname(text)) {
               ToastUtils.showToast(this.activity, R.string.user_nick_name_format);
               return;
            }

            BaseFragmentActivity hostActivity = this.activity;
            // The four profile slots are nickname, photo key, extra info and signature, matching
            // UserInfoUpdateRequest. Only the nickname slot is filled here, and the signature
            // branch below fills only the last slot.
            params = RequestParams.buildProfileParams(hostActivity, text, "", "", "");
         } else {
            // Types other than 1, 2 and 3 submit nothing.
            if(this.editType != 3) {
               return;
            }

            BaseFragmentActivity hostActivity = this.activity;
            params = RequestParams.buildProfileParams(hostActivity, "", "", "", text);
         }

         String submitting = this.getString(R.string.submitting);
         this.showProgress(submitting);
         // The submitted text is handed to the response listener, so it is saved to AppStorage
         // only after the server accepts it.
         StringRequest request = new EditInfoRequest(this, Request.Method.POST, "http://api.service.example/app/userinfo!update.action", new EditInfoResponseListener(this, text), new EditInfoErrorListener(this), params);
         // Volley's default policy here uses a 30000 ms timeout, one retry and a backoff
         // multiplier of 1.0, so the retry waits up to 60000 ms.
         RetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 1, 1.0F);
         request.setRetryPolicy(retryPolicy);
         BaseApplication application = BaseApplication.getInstance();
         application.getRequestQueue().add(request);
      }

   }
}
