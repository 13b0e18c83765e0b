package com.hotel.tourway.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The camera's focus mark: a ring shown where the user tapped. It turns green when the focus
 * succeeds and red when it fails, then hides itself; without an answer it hides after a timeout.
 */
public class FocusImageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Runnable pendingHider;

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        setVisibility(View.GONE);
    }

    /**
     * Shows the white ring centred on (x, y) of the parent; it hides after 3.5 s unless the
     * focus answers first.
     */
    public void startFocus(int x, int y) {
        setX(x - getWidth() / 2f);
        setY(y - getHeight() / 2f);
        show(Color.WHITE, new FocusImageHider(this), 3500);
    }

    public void onFocusSuccess() {
        show(Color.GREEN, new FocusRingHider(this), 1000);
    }

    public void onFocusFailed() {
        show(Color.RED, new FocusHaloHider(this), 1000);
    }

    private void show(int color, Runnable hider, long delay) {
        paint.setColor(color);
        if (pendingHider != null) {
            removeCallbacks(pendingHider);
        }
        pendingHider = hider;
        setVisibility(View.VISIBLE);
        invalidate();
        postDelayed(hider, delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
