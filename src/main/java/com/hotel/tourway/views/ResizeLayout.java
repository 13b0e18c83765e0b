/*
 * LinearLayout that reports every size change to one optional listener, after the superclass has
 * handled it. Setting a new listener replaces the old one, and null stops the reports.
 */
package com.hotel.tourway.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {

    public void setOnResizeListener(OnResizeListener l) {
        this.mListener = l;
    }

    private OnResizeListener mListener;

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if(mListener != null) {
            mListener.onResize(w, h, oldw, oldh);
        }
    }

}
