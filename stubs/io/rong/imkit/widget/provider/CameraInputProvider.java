// Stand-in for the IM kit's camera extension: takes a photo (ACTION_IMAGE_CAPTURE), keeps the
// returned picture in the cache folder and sends it as an image message.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraInputProvider extends InputProvider.ExtendProvider {
    private static final int REQUEST_CAPTURE = 2;

    public CameraInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public String getTitle(Context context) {
        return "Camera";
    }

    @Override
    public void onPluginClick(View view) {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Object picture = data.getExtras().get("data");
        if (!(picture instanceof Bitmap)) {
            return;
        }
        File file = new File(getContext().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.w("CameraInputProvider", "cannot keep the photo", e);
            return;
        }
        Uri uri = Uri.fromFile(file);
        publish(getCurrentConversationType(), getCurrentTargetId(), ImageMessage.obtain(uri, uri));
    }
}
