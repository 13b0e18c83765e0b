/*
 * Shows a photo gallery as a web page and lets the user create, delete or share it. setGallery
 * must be called before onCreateView, because initViews loads the gallery's thumb URL. loadData
 * then shows share and delete instead of generate for a selected gallery. Create and delete are
 * POST requests whose listener classes update this fragment's buttons, generated flag and
 * progress. onPause pauses page audio and, once a gallery has been generated, closes the create
 * screens.
 */
package com.hotel.tourway.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.models.PhotoGalleryModel;

public class GalleryWebViewFragment extends BaseFragment implements View.OnClickListener {
Button generateButton;
ImageView deleteButton, shareButton;
PhotoGalleryModel gallery;
private WebView webView;
/**
 * Set by CreateGalleryResponseListener after a successful create and read in onPause.
 */
boolean generated;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
View v = inflater.inflate(R.layout.gallery_web_view, container, false);
initViews(v);
bindClicks(v);
return v;
}

@Override
public void onDetach() {
super.onDetach();
}

@Override
public void onStop() {

// WebView.pauseTimers stops timers for every WebView in the process, not only this one, and
// onStart resumes them.
webView.pauseTimers();
super.onStop();
}

@Override
public void onStart() {
if (webView != null)
webView.resumeTimers();
super.onStart();
}

private void bindClicks(View v) {
v.findViewById(R.id.back).setOnClickListener(clickListener);
generateButton.setOnClickListener(this);
deleteButton.setOnClickListener(this);
shareButton.setOnClickListener(this);
}


private void initViews(View v) {

generateButton = (Button) v.findViewById(R.id.generate);
webView = (WebView) v.findViewById(R.id.web_view);
deleteButton = (ImageView) v.findViewById(R.id.delete);
shareButton = (ImageView) v.findViewById(R.id.share);

webView.getSettings().setJavaScriptEnabled(true);
webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
webView.setHorizontalScrollBarEnabled(false);
webView.setVerticalScrollBarEnabled(false);
webView.getSettings().setBuiltInZoomControls(false);
webView.getSettings().setDomStorageEnabled(true);
// The autoplay setting is applied only from API 17 on, hence the version check.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
webView.setWebChromeClient(new GalleryChromeClient(this));
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
webView.addJavascriptInterface(new JsBridge(activity), "HotelAndroid");
webView.loadUrl(gallery.getThumbUrl());
}

@Override
protected void loadData() {
if (gallery.isSelected()) {
generateButton.setVisibility(View.GONE);
shareButton.setVisibility(View.VISIBLE);
deleteButton.setVisibility(View.VISIBLE);
}
}

public void setGallery(PhotoGalleryModel gallery) {
this.gallery = gallery;
}

@Override
public void onClick(View v) {
switch (v.getId()) {
case R.id.generate:

generateGallery();
break;
case R.id.delete:

/**弹出询问框，是否确定删除*/
new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(activity).setTitle(R.string.title_tip)
.setMessage(R.string.sure_delete_photo_gallery)
.setNegativeButton(R.string.submit, new DeleteConfirmListener2(this))
.show();
break;
case R.id.share:

if (gallery != null)
activity.showPhotoPublishFragment(2, "2", null, gallery, null);
break;
}
}

/**
 * 保存相册至远端
 */
public void generateGallery() {
showProgress(getResources().getString(R.string.loading));
StringRequest request = new CreateGalleryRequest(this, Request.Method.POST, "http://api.service.example/app/photoGallery!createPhotoGallery.action",

new CreateGalleryResponseListener(this), new CreateGalleryErrorListener(this));
// The timeout is 30 s with one retry, and with multiplier 1.0 the retry may wait up to 60 s.
// deleteGallery keeps Volley's default policy.
request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
BaseApplication.getInstance().getRequestQueue().add(request);
}

/**删除相册*/
public void deleteGallery() {
showProgress(getResources().getString(R.string.loading));
StringRequest request = new DeleteGalleryRequest(this, Request.Method.POST, "http://api.service.example/app/photoGallery!delPhotoGallerys.action",

new DeleteGalleryResponseListener(this), new DeleteGalleryErrorListener(this));
BaseApplication.getInstance().getRequestQueue().add(request);
}

@Override
public void onPause() {
super.onPause();
// The page's pauseAudio script runs before WebView.onPause so that audio stops when the screen is
// left.
webView.loadUrl("javascript:pauseAudio()");
webView.onPause();
// After a successful generate, every CreateGalleryFragment is removed from the navigator when this
// screen pauses.
if (generated)
FragmentNavigator.getInstance().popAllOf(CreateGalleryFragment.class);

}

final class JsBridge {
Context context;

public JsBridge(Context c) {this.context = c;}
}

}
