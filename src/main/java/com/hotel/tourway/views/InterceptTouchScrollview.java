/*
 * Every constructor reads the scaled touch slop from the context, and the intercept check compares
 * each move against the raw Y recorded on ACTION_DOWN.
 */
package com.hotel.tourway.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * ScrollView that takes over vertical drags beyond the touch slop from its children
 */
public class InterceptTouchScrollview extends ScrollView {

    private int downX, downY;
    private int mTouchSlop;

    public InterceptTouchScrollview(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public InterceptTouchScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public InterceptTouchScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the distance is not affected by the content
                // scrolling under the finger.
                downX = (int)ev.getRawX();
                downY = (int)ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int)ev.getRawY();
                // For example, with a slop of 16 px a 20 px vertical move is taken over, while a
                // 10 px one falls through to the superclass. Horizontal distance is not checked,
                // so sideways drags stay with the children. Returning true sends the children
                // ACTION_CANCEL and hands the rest of the gesture to this view.
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
