// Stand-in for TuSDK's turn-and-cut editor fragment. It shows the image in a TuSdkTouchImageView
// (the layout's "lsq_imageView", else one added to the root); "lsq_turnLeftButton" turns it left,
// "lsq_completeButton" finishes and "lsq_cancelButton" / "lsq_backButton" close without a result.
// Finishing renders the image with its turns and mirrors (the cut frame is the whole image: the
// app sets no cut ratio) into TuSdkResult.image and hands it to the delegate's
// onTuEditTurnAndCutFragmentEditedAsync, then onTuEditTurnAndCutFragmentEdited. Without an image
// the delegate hears onComponentError.
package org.lasque.tusdk.impl.components.edit;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.view.TuSdkTouchImageView;
import org.lasque.tusdk.core.view.TuSdkTouchImageViewInterface;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.impl.activity.TuFragment;

public class TuEditTurnAndCutFragment extends TuFragment {
    public interface TuEditTurnAndCutFragmentDelegate {
        boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment fragment, TuSdkResult result);

        void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult result);

        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
    }

    private TuEditTurnAndCutFragmentDelegate delegate;
    private Bitmap image;
    private TuSdkTouchImageView imageView;
    private boolean showResultPreview;
    private final View.OnClickListener clicks = new TuSdkViewHelper.OnSafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            dispatcherViewClick(v);
        }
    };

    public void setDelegate(TuEditTurnAndCutFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    public void setImage(Bitmap image) {
        this.image = image;
        if (imageView != null) {
            imageView.setSourceImage(image);
        }
    }

    public boolean isShowResultPreview() {
        return showResultPreview;
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    protected void loadView(ViewGroup view) {
        super.loadView(view);
        View found = getViewById("lsq_imageView");
        if (found instanceof TuSdkTouchImageView) {
            imageView = (TuSdkTouchImageView) found;
        } else {
            imageView = new TuSdkTouchImageView(view.getContext());
            view.addView(imageView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        imageView.setSourceImage(image);
        for (String name : new String[] {"lsq_turnLeftButton", "lsq_completeButton", "lsq_cancelButton",
                "lsq_backButton"}) {
            View button = getViewById(name);
            if (button != null) {
                button.setOnClickListener(clicks);
            }
        }
        if (image == null && delegate != null) {
            delegate.onComponentError(this, null, new Error("no image to edit"));
        }
    }

    @Override
    protected void dispatcherViewClick(View v) {
        super.dispatcherViewClick(v);
        if (equalViewIds(v, getViewById("lsq_turnLeftButton"))) {
            imageView.changeImageAnimation(TuSdkTouchImageViewInterface.LsqImageChangeType.TypeImageChangeTurnLeft);
        } else if (equalViewIds(v, getViewById("lsq_completeButton"))) {
            complete();
        } else if (equalViewIds(v, getViewById("lsq_cancelButton")) || equalViewIds(v, getViewById("lsq_backButton"))) {
            dismissActivityWithAnim();
        }
    }

    private void complete() {
        TuSdkResult result = new TuSdkResult();
        result.image = imageView == null ? null : imageView.getChangedImage();
        if (delegate == null) {
            return;
        }
        if (result.image == null) {
            delegate.onComponentError(this, result, new Error("no image to edit"));
            return;
        }
        delegate.onTuEditTurnAndCutFragmentEditedAsync(this, result);
        delegate.onTuEditTurnAndCutFragmentEdited(this, result);
    }
}
