/*
 * Dialog that, on construction, shows the progress_dialog layout with its progress area visible
 * and an optional message. It can later switch in place to a tip area with an image and text. Both
 * constructors call showProgress, which sets the content view. showTip depends on that, because it
 * looks up the tip views in the same layout and hides progressContainer.
 */
package com.hotel.tourway.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotel.tourway.R;

public class LoadingTipDialog extends Dialog {

    public LoadingTipDialog(Context context, int theme) {
        super(context, theme);
        showProgress(null);
    }

    public LoadingTipDialog(Context context, int theme, String message) {
        super(context, theme);
        showProgress(message);
    }

    private RelativeLayout progressContainer;
    private RelativeLayout tipContainer;
    private ImageView tipImage;
    private static volatile LoadingTipDialog sInstance = null;
    private static volatile LoadingTipDialog sSecondaryInstance = null;

    private void showProgress(String content) {
        this.setContentView(R.layout.progress_dialog);
        progressContainer = this.findViewById(R.id.progress_container);
        progressContainer.setVisibility(View.VISIBLE);
        TextView textView = this.findViewById(R.id.progress_show);
        if (textView != null) {
            // A null message, as the two-argument constructor passes, leaves the text view empty.
            textView.setText(content);
        }
    }

    public void showTip(int imageResource, String content) {
        tipContainer = this.findViewById(R.id.tip_container);
        tipImage = this.findViewById(R.id.tip_image_show);
        TextView textView = this.findViewById(R.id.tip_show);
        if (textView != null) {
            textView.setText(content);
        }
        // A resource ID of 0 means no image, so the tip image keeps whatever the layout gives it.
        if (imageResource != 0) {
            tipImage.setImageResource(imageResource);
        }

        // Swaps which area is visible instead of reloading the layout, so an open dialog changes
        // its content without being dismissed.
        progressContainer.setVisibility(View.GONE);
        tipContainer.setVisibility(View.VISIBLE);
    }
}
