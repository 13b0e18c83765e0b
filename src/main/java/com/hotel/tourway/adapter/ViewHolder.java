/*
 * Inflates a layout once and stores the holder in the root view's tag so obtain can reuse it. A
 * null cached view creates a new holder; any other view returns the holder already in its tag.
 */
package com.hotel.tourway.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {

    private final SparseArray<View> views;
    private final View rootView;
    private final int position;

    private ViewHolder(ViewGroup parent, int layoutRes, int position) {
        this.position = position;
        this.views = new SparseArray<>();
        rootView = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
        rootView.setTag(this);
    }

    public static ViewHolder obtain( View cachedView, ViewGroup parent, int layoutRes, int position) {
        if (cachedView == null)
            return new ViewHolder( parent, layoutRes, position);

        // The cached view must come from this class, and the holder returned keeps the position it
        // was created with, not the new argument.
        return (ViewHolder) cachedView.getTag();
    }

    public View getRootView() {
        return rootView;
    }

}
