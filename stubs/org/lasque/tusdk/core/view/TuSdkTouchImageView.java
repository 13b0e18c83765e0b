// Stand-in for TuSDK's editable image view: shows the image with the turns and mirrors applied so
// far (applied at once, so no animation is ever running) and renders the turned result.
package org.lasque.tusdk.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TuSdkTouchImageView extends ImageView implements TuSdkTouchImageViewInterface {
    private Bitmap source;
    private final Matrix changes = new Matrix();

    public TuSdkTouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public TuSdkTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setSourceImage(Bitmap bitmap) {
        source = bitmap;
        changes.reset();
        setImageBitmap(bitmap);
    }

    @Override
    public boolean isInAnimation() {
        return false;
    }

    @Override
    public void changeImageAnimation(LsqImageChangeType type) {
        switch (type) {
            case TypeImageChangeTurnLeft:
                changes.postRotate(-90);
                break;
            case TypeImageChangeTurnRight:
                changes.postRotate(90);
                break;
            case TypeImageChangeMirrorHorizontal:
                changes.postScale(-1, 1);
                break;
            case TypeImageChangeMirrorVertical:
                changes.postScale(1, -1);
                break;
        }
        setImageBitmap(getChangedImage());
    }

    /** The source image with every turn and mirror applied, or null without an image. */
    public Bitmap getChangedImage() {
        if (source == null) {
            return null;
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), changes, true);
    }
}
