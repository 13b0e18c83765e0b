package com.hotel.tourway.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hotel.tourway.R;
import com.hotel.tourway.callback.ResultCallback;
import com.hotel.tourway.views.LoadingTipDialog;
import com.qiniu.android.storage.UploadManager;

/**
 * Base of the screens that hold no fragments (Splash, Register, EMailRegister, ForgetPassword,
 * AmendPassword). It has the same helpers as BaseFragmentActivity: opening activities, the
 * progress dialog and the upload manager.
 */
public class BaseActivity extends Activity {
    /**
     * Messages with what 200 show the progress dialog; they are removed whenever the dialog is
     * shown or hidden.
     */
    private Handler handler = new Handler(new BaseActivityMessageHandler(this));
    private LoadingTipDialog progressDialog;
    private UploadManager uploadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fresco must be initialized before any Drawee view (Splash) is inflated.
        Fresco.initialize(this);
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityStack.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        hideProgressDialog();
        super.onDestroy();
    }

    public void openActivity(Class<?> targetClass) {
        openActivityWithBundle(targetClass, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    protected void openActivityWithBundle(Class<?> targetClass, Bundle bundle) {
        Intent intent = new Intent(this, targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void showProgressDialog(String message) {
        hideProgressDialog();
        progressDialog = new LoadingTipDialog(this, R.style.progressDialog, message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Shows the result tip on the dialog when one is showing, then after 1000 ms hides the dialog
     * and calls the callback.
     */
    protected void updateProgressThen(int direction, String message, ResultCallback callback) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.showTip(direction, message);
        }
        handler.postDelayed(new ActivityCloseTask(this, callback), 1000);
    }

    public void hideProgressDialog() {
        handler.removeMessages(200);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Created on first use and then reused for the life of this activity instance.
     */
    public UploadManager getUploadManager() {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        return uploadManager;
    }
}
