/*
 * Runs a camera preview on a SurfaceView and saves one picture at a time. The camera is opened in
 * onResume and released in onPause. The preview starts from openCamera or from the surface
 * callbacks, whichever finds both the camera and the surface ready. The takingPicture flag blocks
 * both the shutter and focus taps between takePicture and its JPEG callback. The saved file's path
 * goes to ImageCropHandler.
 */
package com.hotel.tourway.fragments;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.hotel.tourway.R;
import com.hotel.tourway.photoedit.ImageCropHandler;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.ToastUtils;
import com.hotel.tourway.views.FocusImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The custom camera opened by MainGroup's camera button (tag "CustomCamera"). A tap on the
 * preview focuses there and FocusImageView marks it; the shutter writes the picture to the app
 * directory and hands it to the crop step (ImageCropHandler), whose result opens the publish
 * screen. SendSuccessCallback pops this screen after publishing.
 */
public class CameraFragment extends BaseFragment implements View.OnClickListener,
        View.OnTouchListener, SurfaceHolder.Callback, Camera.AutoFocusCallback, Camera.PictureCallback {

    /**
     * This is null before onResume, after onPause, and when opening fails.
     */
    private Camera camera;
    /**
     * The holder stays set after its surface is destroyed, so startPreview also checks getSurface.
     */
    private SurfaceHolder surfaceHolder;
    private FocusImageView focusImageView;
    /** Set while a picture is being taken, so a second tap of the shutter is ignored. */
    private boolean takingPicture = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_camera, container, false);
        SurfaceView preview = (SurfaceView) view.findViewById(R.id.camera_preview);
        preview.setOnTouchListener(this);
        surfaceHolder = preview.getHolder();
        // With this callback the preview can start once the surface exists, even if the camera
        // opened earlier.
        surfaceHolder.addCallback(this);
        focusImageView = (FocusImageView) view.findViewById(R.id.focus_image);
        view.findViewById(R.id.take_picture).setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        return view;
    }

    /**
     * This screen loads no data.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is opened on every resume because onPause releases it, so the device is not
        // held while this screen is paused.
        openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void openCamera() {
        // An already-open camera is kept, not opened again.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open returns null when there is no back-facing camera and throws
            // RuntimeException when the camera cannot be opened. In both cases the toast below is
            // shown.
            camera = Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (camera == null) {
            ToastUtils.showToast(activity, R.string.dnot_support_camera);
            return;
        }
        // This turns only the on-screen preview by 90 degrees. The picture bytes are not rotated.
        camera.setDisplayOrientation(90);
        startPreview();
    }

    private void startPreview() {
        // Both openCamera and the surface callbacks call this, so the early return makes their
        // order not matter.
        if (camera == null || surfaceHolder == null || surfaceHolder.getSurface() == null) {
            return;
        }
        try {
            // If setPreviewDisplay throws, the trace is printed and the preview stays stopped.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before release, and the field is cleared so the next resume
            // opens a new camera.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // The flag is reset so the shutter works again after a capture cut off by onPause.
        takingPicture = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The display is set again after a size or format change.
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops here. The camera stays open until onPause.
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The check runs only on finger lift, with an open camera and no capture in progress.
        // Returning true consumes ACTION_DOWN, which is needed for ACTION_UP to arrive.
        if (event.getAction() == MotionEvent.ACTION_UP && camera != null && !takingPicture) {
            focusImageView.startFocus((int) event.getX(), (int) event.getY());
            try {
                // If autoFocus throws, the marker shows a failure at once instead of waiting for
                // onAutoFocus.
                camera.autoFocus(this);
            } catch (RuntimeException e) {
                focusImageView.onFocusFailed();
            }
        }
        return true;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            focusImageView.onFocusSuccess();
        } else {
            focusImageView.onFocusFailed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_picture:
                if (camera != null && !takingPicture) {
                    // The flag is set before takePicture so that taps before the callback are
                    // ignored. It is cleared in onPictureTaken or releaseCamera.
                    takingPicture = true;
                    // Only the JPEG callback is given; the shutter and raw callbacks are null.
                    camera.takePicture(null, null, this);
                }
                break;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // The camera stops its preview after a capture, so it is restarted only when saving fails.
        // On success the crop editor takes over.
        takingPicture = false;
        String path = savePicture(data);
        if (path == null) {
            ToastUtils.showToast(activity, R.string.reponse_error);
            startPreview();
            return;
        }
        new ImageCropHandler(path).presentEditor(activity);
    }

    /**
     * Writes the JPEG bytes to a new file in the app directory and returns its path, or null when
     * there is no picture or it cannot be written.
     */
    String savePicture(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        File dir = new File(AppStorage.appDir);
        if (!dir.exists()) {
            // The mkdirs result is not checked. If the directory is still missing,
            // FileOutputStream throws FileNotFoundException, an IOException, and null is returned.
            dir.mkdirs();
        }
        // The name is IMG_ followed by the current time in milliseconds and .jpg.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                // The stream is closed even when write throws, and that exception then reaches the
                // catch.
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
