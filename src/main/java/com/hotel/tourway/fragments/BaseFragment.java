/*
 * Base for the app's fragments. On attach it records the host activity and registers itself with
 * FragmentNavigator. It runs the subclass's loadData once, on the first onStart. It owns a single
 * loading dialog: showProgress replaces any visible dialog with a fresh one, updateProgress shows
 * a result tip and posts a CompleteRunnable one second later, and hideProgress clears queued
 * handler messages and dismisses the dialog. Listeners in the social package call hideProgress
 * when their request finishes or fails.
 */
package com.hotel.tourway.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.callback.ResultCallback;
import com.hotel.tourway.views.LoadingTipDialog;

public abstract class BaseFragment extends Fragment {

	/**
	 * Set to true when the view is torn down and never reset in this class, so subclasses can read
	 * it before touching views from late callbacks.
	 */
	protected boolean viewDestroyed = false;

	private LoadingTipDialog progressDialog;
	
	public BaseFragmentActivity activity;
	
	/**
	 * Messages sent to this handler are processed by LoadingHandlerCallback, which holds this
	 * fragment.
	 */
	private Handler handler = new Handler(new LoadingHandlerCallback(this));
	
	protected View.OnClickListener clickListener = new BackClickListener(this);
	private boolean initialized = false;
	
	@Override
	public void onAttach(Activity attachedActivity) {
		super.onAttach(attachedActivity);
		// The cast means every host activity must be a BaseFragmentActivity; any other host throws
		// ClassCastException here.
		activity = (BaseFragmentActivity)attachedActivity;
		FragmentNavigator.getInstance().push(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewDestroyed = true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// initialized turns true after the first start, so loadData runs on the first onStart only
		// and not when the same instance is started again.
		if (!initialized)
			loadData();
		initialized = true;
	}
	
	protected abstract void loadData();
	
	public void setViewText(TextView v, String str) {
		v.setText(str);
	}
	
	public void showProgress(String approveLabel) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = new LoadingTipDialog(activity,
				R.style.progressDialog, approveLabel);
		if (!progressDialog.isShowing()) {
			handler.removeMessages(200);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}
	
	public void updateProgress(int status, String succLabel, ResultCallback callback) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.showTip(status, succLabel);
		}
		
		// Posted whether or not a dialog is showing; after 1000 ms the runnable receives this
		// fragment and the callback.
		handler.postDelayed(new CompleteRunnable(this, callback),
				1000L);
	}
	
	public void hideProgress() {
		// removeMessages matches only messages with code 200, so a CompleteRunnable already posted
		// by updateProgress still runs after this call.
		handler.removeMessages(200);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
