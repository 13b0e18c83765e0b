/*
 * Extends the TuSdk turn-and-cut editor screen with horizontal and vertical mirroring. Buttons are
 * looked up lazily by view id and share one SafeClickForwarder, which sends clicks back to
 * dispatcherViewClick. loadView triggers the mirror-button lookups after the parent has built its
 * views. dispatcherViewClick always lets the parent handle a click first, then matches the view by
 * id either to a mirror action or to clearing the back button's text.
 */
package com.hotel.tourway.photoedit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.lasque.tusdk.core.view.TuSdkTouchImageViewInterface;
import org.lasque.tusdk.core.view.widget.button.TuSdkImageButton;
import org.lasque.tusdk.core.view.widget.button.TuSdkNavigatorBackButton;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;

public class CropTurnFragment extends TuEditTurnAndCutFragment {

    private TuSdkNavigatorBackButton backButton;
    private TuSdkImageButton mirrorHorizontalButton;
    private TuSdkImageButton mirrorVerticalButton;
    /**
     * Created with the fragment, so every button shares one forwarder bound to this instance.
     */
    private View.OnClickListener clickListener = new SafeClickForwarder(this);

    public TuSdkNavigatorBackButton getBackButton() {
        // Looked up on first use; if the layout has no such view, the field stays null and the
        // lookup repeats on the next call. Within this class the back button is looked up only
        // from dispatcherViewClick, not from loadView.
        if (backButton == null) {
            backButton = (TuSdkNavigatorBackButton) this.getViewById("lsq_backButton");
            if (backButton != null) {
                backButton.setOnClickListener(clickListener);
            }
        }
        return backButton;
    }

    public ImageView getMirrorHorizontalButton() {
        if (mirrorHorizontalButton == null) {
            mirrorHorizontalButton = (TuSdkImageButton) getViewById("lsq_trunRightButton");

            if (mirrorHorizontalButton != null) mirrorHorizontalButton.setOnClickListener(clickListener);
        }

        return mirrorHorizontalButton;
    }
    public ImageView getMirrorVerticalButton() {
        if (mirrorVerticalButton == null) {
            mirrorVerticalButton = (TuSdkImageButton) getViewById("lsq_trunButton");

            if (mirrorVerticalButton != null) mirrorVerticalButton.setOnClickListener(clickListener);
        }

        return mirrorVerticalButton;
    }

    @Override
    protected void loadView(ViewGroup view) {
        super.loadView(view);

        getMirrorHorizontalButton();
        getMirrorVerticalButton();
    }

    @Override
    protected void dispatcherViewClick(View v) {
        super.dispatcherViewClick(v);
        if (equalViewIds(v, getMirrorHorizontalButton())) {
            mirrorHorizontal();
        } else if (equalViewIds(v, getMirrorVerticalButton())) {
            mirrorVertical();
        } else if(equalViewIds(v, getBackButton())){
            getBackButton().setText("");
            getBackButton().setTitle("");
        }
    }

    /**
     * 水平翻转图片
     */
    protected void mirrorHorizontal() {
        if (getImageView() == null) return;

        // A tap while the image is still animating is ignored rather than queued.
        if (!((TuSdkTouchImageViewInterface) getImageView()).isInAnimation()) {
            ((TuSdkTouchImageViewInterface) getImageView()).changeImageAnimation(
                    TuSdkTouchImageViewInterface.LsqImageChangeType.TypeImageChangeMirrorHorizontal);
        }
    }

    /**
     * 垂直翻转图片
     */
    protected void mirrorVertical() {
        if (getImageView() == null) return;

        if (!((TuSdkTouchImageViewInterface) getImageView()).isInAnimation()) {
            ((TuSdkTouchImageViewInterface) getImageView()).changeImageAnimation(
                    TuSdkTouchImageViewInterface.LsqImageChangeType.TypeImageChangeMirrorVertical);
        }
    }
}
