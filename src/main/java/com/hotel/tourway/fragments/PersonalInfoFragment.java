/*
 * Shows the stored profile and drives the avatar change. Text fields come from AppStorage, and
 * taps open the nickname, signature or phone editor through the host activity. Changing the avatar
 * chains several callbacks: the selector returns one image and Crop writes a square copy to the
 * cache. handleCropResult then saves a scaled bitmap and previews it, and requestUploadToken asks
 * the server for a token for a generated key. The token listener calls uploadImageFile, the Qiniu
 * completion calls updateUserInfo with the uploaded key, and the update listener hides the
 * progress. croppedPath is the state these steps share.
 */
package com.hotel.tourway.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.BitmapUtil;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.ToastUtils;
import com.qiniu.android.storage.UploadManager;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener {

   private SimpleDraweeView mHeadImageShow;
   /**
    * Set by handleCropResult and read later by uploadImageFile, so it holds the file from the
    * latest successful crop.
    */
   private String croppedPath;
   private RelativeLayout mBindPhoneLayout;
   private TextView mBindPhone;
   private TextView mNickNameShow;
   private ImageView mBindPhoneIcon;
   private TextView mSignShow;
   private TextView mBindPhoneText;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.personal_info, container, false);
      this.initViews(view);
      this.bindClickListeners(view);
      return view;
   }

   private void initViews(View view) {
      TextView title = (TextView)view.findViewById(R.id.title);
      this.setViewText(title, this.getString(R.string.update_personal_info));
      this.mBindPhone = (TextView)view.findViewById(R.id.bind_phone_show);
      this.mNickNameShow = (TextView)view.findViewById(R.id.nick_name_show);
      this.mSignShow = (TextView)view.findViewById(R.id.sign_show);
      this.mBindPhoneText = (TextView)view.findViewById(R.id.show_bindText);
      this.mHeadImageShow = (SimpleDraweeView)view.findViewById(R.id.head_image_show);
      this.mBindPhoneLayout = (RelativeLayout)view.findViewById(R.id.bind_phone_container);
      this.mBindPhoneIcon = (ImageView)view.findViewById(R.id.show_bindphone);
   }

   private void bindClickListeners(View view) {
      View.OnClickListener backListener = this.clickListener;
      view.findViewById(R.id.back).setOnClickListener(backListener);
      view.findViewById(R.id.edit_head_image_container).setOnClickListener(this);
      view.findViewById(R.id.nickname_container).setOnClickListener(this);
      view.findViewById(R.id.sign_container).setOnClickListener(this);
   }

   @Override
   protected void loadData() {
      this.refreshUserInfo();
   }

   /**
    * Public so EditInfoResponseListener can call it after saving a new value. Each field is read
    * fresh from AppStorage.
    */
   public void refreshUserInfo() {
      Uri photoUri = Uri.parse(AppStorage.getValue("ausProfilephoto", ""));
      this.mHeadImageShow.setImageURI(photoUri);
      String nickname = AppStorage.getValue("ausNickname", "");
      this.mNickNameShow.setText(nickname);
      String sign = AppStorage.getValue("ausStatemessage", "");
      this.mSignShow.setText(sign);
      String phone = AppStorage.getValue("ausPhotoNumber", "");
      // Without a stored phone, the row becomes clickable and shows the bind prompt. With one, the
      // number is shown and the click listener is removed, so the phone cannot be rebound from
      // here.
      if(StringUtils.isEmpty(phone)) {
         this.mBindPhoneLayout.setOnClickListener(this);
         this.mBindPhoneIcon.setVisibility(View.VISIBLE);
         String noBindText = this.getString(R.string.no_bind_phone);
         this.mBindPhoneText.setText(noBindText);
      } else {
         this.mBindPhone.setText(phone);
         this.mBindPhoneIcon.setVisibility(View.INVISIBLE);
         String bindText = this.getResources().getString(R.string.bind_phone);
         this.mBindPhoneText.setText(bindText);
         this.mBindPhoneLayout.setOnClickListener((View.OnClickListener)null);
      }
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.nickname_container:
         this.activity.showEditInfoFragment(2);
         break;
      case R.id.bind_phone_container:
         this.activity.showBindPhoneFragment();
         break;
      case R.id.edit_head_image_container:
         // Recorded on the host activity before leaving for the selector.
         this.activity.tag = "PersonalInfo";
         Intent selectIntent = new Intent(this.activity, MultiImageSelectorActivity.class);
         // The selector is asked for one image with the camera option; only the first returned
         // path is used below.
         selectIntent.putExtra("show_camera", true);
         selectIntent.putExtra("max_select_count", 1);
         selectIntent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
         // Request code 401 is matched in onActivityResult.
         this.startActivityForResult(selectIntent, 401);
         break;
      case R.id.sign_container:
         this.activity.showEditInfoFragment(3);
         break;
      }

   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 401: image selector, 6709: crop screen
      if(requestCode == 401) {
         BaseFragmentActivity hostActivity = this.activity;
         if(resultCode == Activity.RESULT_OK) {
            // A null or empty selection leaves the screen unchanged.
            List selected = data.getStringArrayListExtra("select_result");
            if(selected != null && selected.size() > 0) {
               Uri source = Uri.fromFile(new File((String)selected.get(0)));
               File cacheDir = new File(AppStorage.cacheDir);
               // Every crop writes to the same cache file named cropped, replacing the previous
               // one.
               File croppedFile = new File(cacheDir, "cropped");
               Uri destination = Uri.fromFile(croppedFile);
               // Started from the host activity with a 1:1 aspect; the crop result is reported
               // under Crop.REQUEST_CROP and handled in the branch below.
               Crop.of(source, destination).withAspect(1, 1).start(this.activity);
            }
         }
      } else if(requestCode == Crop.REQUEST_CROP) {
         this.handleCropResult(resultCode, data);
      }

   }

   private void handleCropResult(int resultCode, Intent data) {
      if(resultCode == Activity.RESULT_OK) {
         Bitmap bitmap = BitmapUtil.getBitmapFromUri(this.activity, Crop.getOutput(data));
         // The decoded bitmap is saved into the cache again, with 1440 and 1080 passed to the
         // helper. An empty returned path is treated as a crop failure.
         String path = BitmapUtil.saveBitmapToCache(bitmap, 1440, 1080);
         if(!StringUtils.isEmpty(path)) {
            this.croppedPath = path;
            SimpleDraweeView headImage = this.mHeadImageShow;
            StringBuilder builder = (new StringBuilder()).append("file://");
            String imagePath = this.croppedPath;
            String fileUri = builder.append(imagePath).toString();
            Uri uri = Uri.parse(fileUri);
            headImage.setImageURI(uri);
            this.requestUploadToken();
         } else {
            ToastUtils.showToast(this.activity, R.string.crop_image_error);
         }
      } else if(resultCode == Crop.RESULT_ERROR) {
         ToastUtils.showToast(this.activity, R.string.crop_image_error);
      }

   }

   private void requestUploadToken() {
      String submitting = this.getString(R.string.submitting);
      // This progress stays up across the token request, the upload and the profile update; the
      // listeners of those steps hide it.
      this.showProgress(submitting);
      BaseFragmentActivity hostActivity = this.activity;
      // The same generated key goes to both the token request and the upload, so the token is
      // issued for the key the file is stored under.
      String fileKey = DeviceUtil.buildImagePath(hostActivity, 2);
      StringRequest request = new UploadTokenRequest(this, Request.Method.POST, "http://api.service.example/3dr/qiniu/uploadtoken.action", new UploadResponseListener2(this, fileKey), new UploadErrorListener2(this), fileKey);
      RetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 1, 1.0F);
      request.setRetryPolicy(retryPolicy);
      BaseApplication application = BaseApplication.getInstance();
      application.getRequestQueue().add(request);
   }

   /**
    * Called by UploadResponseListener2 with the token. It uploads the file at croppedPath under
    * fileKey, and QiniuUploadListener receives the result.
    */
   void uploadImageFile(String token, String fileKey) {
      UploadManager uploadManager = this.activity.getUploadManager();
      File file = new File(this.croppedPath);
      QiniuUploadListener listener = new QiniuUploadListener(this);
      uploadManager.put(file, fileKey, token, listener, (com.qiniu.android.storage.UploadOptions)null);
   }

   /**
    * Posts a profile update with four values in the order nickname, photo key, extra info,
    * signature. The avatar flow passes only the uploaded key.
    */
   final void updateUserInfo(String nickname, String photoKey, String extraInfo, String signature) {
      UserInfoUpdateRequest request = new UserInfoUpdateRequest(this, Request.Method.POST, "http://api.service.example/app/userinfo!update.action", new UserInfoUpdateListener(this), new UserInfoUpdateErrorListener(this), nickname, photoKey, extraInfo, signature);
      BaseApplication application = BaseApplication.getInstance();
      application.getRequestQueue().add(request);
   }
}
