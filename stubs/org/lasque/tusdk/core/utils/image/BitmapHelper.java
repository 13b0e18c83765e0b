// Stand-in for TuSDK's BitmapHelper: decodes an image file (null when it cannot be read).
package org.lasque.tusdk.core.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class BitmapHelper {
    private BitmapHelper() {
    }

    public static Bitmap getBitmap(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
