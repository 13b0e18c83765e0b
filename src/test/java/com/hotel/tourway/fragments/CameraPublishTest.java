/*
 * Exercises MainGroup's camera flow with a shadowed Camera whose shutter returns a small generated
 * JPEG. The first test grants permission and opens the CustomCamera fragment. It takes a picture,
 * turns it in the TuSDK editor and publishes from the SendOpus fragment. It then compares the
 * image the server stored with the edited file in the cache directory. The second test checks that
 * without the CAMERA permission MainGroup only requests it, and opens the camera once the grant
 * result arrives. Fragments are located by tag through tagged.
 */
package com.hotel.tourway.fragments;

import static com.hotel.tourway.AppDriver.idleUntil;
import static com.hotel.tourway.AppDriver.post;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.utils.AppStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

/** MainGroup's camera button: take a picture, crop/turn it, publish it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraPublishTest.JpegCamera.class)
public class CameraPublishTest {

    /** The device camera: the shutter delivers a real JPEG picture. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Replaces Camera.takePicture: builds a 64×48 RGB image with one pixel set and encodes it
         * as JPEG with ImageIO. The bytes go straight to the jpeg callback on the calling thread,
         * and the shutter and raw callbacks are not called.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            picture.setRGB(10, 10, 0xff8800);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                // The image is written to an in-memory stream. An IOException is rethrown
                // unchecked because the shadowed signature declares no checked exceptions.
                ImageIO.write(picture, "jpg", bytes);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // The Camera argument passed to the callback is null.
            jpeg.onPictureTaken(bytes.toByteArray(), null);
        }
    }

    private MainGroup main;

    private Fragment tagged(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void photoFromTheCameraIsEditedThenPublished() throws Exception {
        String token = AppDriver.loggedIn("13900020001", "Cam");
        AppStorage.saveValue("home_address", "上海市黄浦区人民大道200号"); // the last fix's address, as MainGroup keeps it
        // Creates a photo type so the server has one to offer the publish page's tag picker.
        post("/admin/photoType", "apwtTypename", "Street");
        // The permission and the camera feature are both set, so the camera button can open the
        // camera without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        main = Robolectric.buildActivity(MainGroup.class).setup().get();

        main.findViewById(R.id.camera_image).performClick();
        // Waits for the fragment's view as well as the fragment, since the click needs the
        // inflated layout.
        idleUntil(() -> tagged("CustomCamera") != null && tagged("CustomCamera").getView() != null);
        tagged("CustomCamera").getView().findViewById(R.id.take_picture).performClick();

        // After the shutter, the TuSDK editor appears under TuFragment.BACK_STACK_NAME. Its
        // buttons are found by string id through getViewById.
        idleUntil(() -> tagged(TuFragment.BACK_STACK_NAME) != null && tagged(TuFragment.BACK_STACK_NAME).getView() != null);
        TuFragment editor = (TuFragment) tagged(TuFragment.BACK_STACK_NAME);
        editor.getViewById("lsq_turnLeftButton").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the editor drops quick second taps
        editor.getViewById("lsq_completeButton").performClick();

        idleUntil(() -> tagged("SendOpus") != null && tagged("SendOpus").getView() != null);
        // Also waits for the editor to be removed, so the test continues only after editing has
        // finished.
        idleUntil(() -> tagged(TuFragment.BACK_STACK_NAME) == null);
        SendOpusFragment send = (SendOpusFragment) tagged("SendOpus");
        // imagePath is private, so it is read by reflection. The edited file must be in
        // AppStorage.cacheDir and must not be empty.
        java.lang.reflect.Field path = SendOpusFragment.class.getDeclaredField("imagePath");
        path.setAccessible(true);
        File edited = new File((String) path.get(send));
        assertEquals(new File(AppStorage.cacheDir), edited.getParentFile());
        assertTrue(edited.length() > 0);

        idleUntil(() -> send.picTags.getVisibility() == View.VISIBLE); // the photo types the server offers
        assertEquals("上海市黄浦区人民大道200号", send.adsView.getText().toString()); // the picture has no position
        send.wordsInput.setText("From my camera");
        send.getView().findViewById(R.id.send_opus).performClick();
        // Publishing must close SendOpus, and the following check expects the camera fragment to
        // be gone too.
        idleUntil(() -> tagged("SendOpus") == null);
        assertNull(tagged("CustomCamera"));

        // The newest work is taken as entry 0 of the user's work list.
        JSONObject work = post("/app/userinfo!myphotoworkslist.action", "access_token", token)
                .getJSONObject("data").getJSONObject("myphotoworkslist").getJSONArray("list").getJSONObject(0);
        assertEquals("From my camera", work.getString("apwDescription"));
        assertEquals("上海市黄浦区人民大道200号", work.getString("apwPublishaddress"));
        // Downloads the stored image, which must be byte-identical to the edited file, so the
        // upload sends that file unchanged.
        try (InputStream in = new URL(work.getString("apwFullimage")).openStream()) {
            assertArrayEquals(Files.readAllBytes(edited.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void cameraOpensOnlyOnceItsPermissionIsGranted() throws Exception {
        AppDriver.loggedIn("13900020002", "Cal");
        // Only the camera feature is set here. The CAMERA permission is left ungranted.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        main = Robolectric.buildActivity(MainGroup.class).setup().get();
        main.findViewById(R.id.camera_image).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The request must use code 9 and ask for CAMERA alone.
        assertEquals(9, asked.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
        // An always-true condition, used to let queued work run once before checking that no
        // camera fragment was added.
        idleUntil(() -> true);
        assertNull(tagged("CustomCamera"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer permission requests by itself, so the grant is delivered by
        // hand with the same request code 9.
        main.onRequestPermissionsResult(9, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> tagged("CustomCamera") != null);
    }
}
