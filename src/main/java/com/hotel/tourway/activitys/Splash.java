/*
 * Startup screen: it binds the background and logo views, probes the camera once, requests the
 * startup configuration and prepares a 3-second zoom of the background. The request's listeners,
 * SplashHandler (on the main looper), SplashImageListener and SplashAnimationListener each receive
 * this activity. startBackgroundAnimation, goToLogin and goToMain are package-level entry points
 * for them.
 */
package com.hotel.tourway.activitys;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.android.volley.Request.Method;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.models.LoadingImageModel;
import com.hotel.tourway.utils.AppStorage;

/**
 * 
 * 启动界面类: 
 * @ClassName: Splash
 * @Decription: 
 * 
 */
public class Splash extends BaseActivity {

	/**
	 * 图片数据
	 */
	LoadingImageModel loadingImage;
	/**
	 * 主界面
	 */
	private View rootContainer;

	SimpleDraweeView backgroundView;

	private SimpleDraweeView logoView;
	/**
	 * 放大动画
	 */
	ScaleAnimation zoomAnimation;
	/**
	 * fresco 图片控制器
	 */
	DraweeController controller;
	/**
	 * 摄像头
	 */
	private Camera camera;
	/**
	 * 主线程hanlder
	 */
	Handler handler = new SplashHandler(this, Looper.getMainLooper()); 
	/**
	 * 动画时间
	 */
	int splashDuration = 3000;
	
	ControllerListener imageListener = new SplashImageListener(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(View.inflate(this, R.layout.splash, null));
		bindViews();
		loadData();
		// Opens the camera only while the stored "camera" value is not the string "true". A
		// successful open stores true, and any exception stores false.
		if (!AppStorage.getValue("camera", "").equals("true")) {
			try {
				if (camera == null)
					camera = Camera.open();
				AppStorage.saveValue("camera", true);
			} catch (Exception e) {
				AppStorage.saveValue("camera", false);
			}
		}

		loadStartupItems();
		initAnimation();
	}


	@Override
	protected void onStop() {
		super.onStop();
		// Releases the camera opened by the probe so other code can open it after this screen
		// stops.
		if (camera != null) {
			camera.release();
			camera = null;
		}

	}

	/**
	 * 绑定view
	 */
	private void bindViews() {
		rootContainer = findViewById(R.id.root_container);
		backgroundView = (SimpleDraweeView) findViewById(R.id.bg_show);
		logoView = (SimpleDraweeView) findViewById(R.id.logo_show);
	}

	private void loadData() {
	}

	/**
	 * 初始化动画
	 */
	private void initAnimation() {
		// Scales from 100% to 110% around the view's centre.
		zoomAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);// 初始化动画
		zoomAnimation.setDuration(splashDuration); // 设置动画持续时间
		zoomAnimation.setStartOffset(0); // 设置动画延迟
		zoomAnimation.setFillAfter(true); // 设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最终状态
		zoomAnimation.setAnimationListener(new SplashAnimationListener(this));
	}

	
	/**
	 * 图片播放动画
	 */
	final void startBackgroundAnimation() {
		backgroundView.startAnimation(zoomAnimation);
	}
	
	/**
	 * 去登陆页面
	 */
	final void goToLogin(){
		// Finishing right after opening the next screen keeps Splash off the back stack.
		openActivity(Login.class);
		finish();
	}
	
	/**
	 * 跳到主界面
	 */
	final void goToMain(){
		openActivity(MainGroup.class);
		finish();
	}
	
	/**
	 * 加载启动页数据
	 */
	private void loadStartupItems() {
		// Posts to the startup endpoint; SplashConfigResponseListener and SplashErrorListener
		// receive the reply, both holding this activity.
		SplashConfigRequest uploadRequest = new SplashConfigRequest(
				this, Method.POST,
				"http://api.app.example/app/startUpLoadingItems!startingNavigationChart.action", new SplashConfigResponseListener(
						this), new SplashErrorListener(this));
		BaseApplication.getInstance().getRequestQueue()
		.add(uploadRequest);
	}
}
