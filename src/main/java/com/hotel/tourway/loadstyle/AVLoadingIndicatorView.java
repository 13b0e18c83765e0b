/*
 * Draws three dots spaced evenly across the view and animates them itself. Each onDraw paints the
 * dot at index step brightly and the other two dimmed. While the view is VISIBLE it then advances
 * step and schedules the next redraw 300 ms later.
 */
package com.hotel.tourway.loadstyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator of the map screens: three dots that light up in turn while it is visible.
 */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 48 by 16 dp. At density 2 that is 96 by 32 pixels, which resolveSize then fits
        // to the parent's measure spec.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (16 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 96 by 32 view, radius is min(12, 16) = 12 and gap is 32, so the dot centres fall
        // at x = 16, 48 and 80.
        float radius = Math.min(getWidth() / 8f, getHeight() / 2f);
        float gap = getWidth() / 3f;
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(i == step ? 255 : 90);
            canvas.drawCircle(gap * i + gap / 2f, getHeight() / 2f, radius, paint);
        }
        // Once the view is not VISIBLE, no further redraw is posted, so step stays at its last
        // value.
        if (getVisibility() == VISIBLE) {
            step = (step + 1) % 3;
            postInvalidateDelayed(300);
        }
    }
}
