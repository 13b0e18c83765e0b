// Stand-in for TuSDK's component result: the edited image.
package org.lasque.tusdk.core;

import android.graphics.Bitmap;

public class TuSdkResult {
    public Bitmap image;

    @Override
    public String toString() {
        return "TuSdkResult{image=" + (image == null ? "null" : image.getWidth() + "x" + image.getHeight()) + "}";
    }
}
