/*
 * Draws an arc centred in its bounds. Until start() the arc grows clockwise from the top with the
 * pull percent, from 0 to 300 degrees. After start() it draws a fixed 270-degree arc whose start
 * turns 10 degrees per frame, and it keeps redrawing by posting invalidates to the layout every 16
 * ms. stop() ends the turning and resets the frame count.
 */
package com.hotel.tourway.ptr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The mark PullRefreshLayout draws in the gap above its content: an arc that closes as the
 * content is pulled down and turns while the refresh runs.
 */
public class RefreshDrawable extends Drawable {
    protected final PullRefreshLayout layout;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    protected float percent;
    protected boolean running;
    /** Advances by one on every frame drawn while running. */
    protected int frame;
    private final RectF arcBounds = new RectF();

    public RefreshDrawable(Context context, PullRefreshLayout layout) {
        this.layout = layout;
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setColor(0xff999999);
    }

    public void setColorSchemeColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }

    /**
     * How far the pull has got, 1 being the refresh distance.
     */
    public void setPercent(float percent) {
        // Clamped so overshooting pulls never draw past the full sweep; for example 1.4 becomes 1.
        this.percent = Math.min(1f, Math.max(0f, percent));
        invalidateSelf();
    }

    public void start() {
        running = true;
        invalidateSelf();
    }

    public void stop() {
        running = false;
        frame = 0;
        invalidateSelf();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.height() <= 0) {
            return;
        }
        // The radius is capped at 12 dp, and it shrinks so the stroke stays inside short bounds;
        // at density 2 with a 20 px high gap it is min(24, 10 - 6) = 4.
        float radius = Math.min(12 * density, b.height() / 2f - paint.getStrokeWidth());
        if (radius <= 0) {
            return;
        }
        arcBounds.set(b.exactCenterX() - radius, b.exactCenterY() - radius,
                b.exactCenterX() + radius, b.exactCenterY() + radius);
        if (running) {
            // The start angle steps by 10 degrees per frame and wraps; frame 37 starts at 10
            // degrees.
            canvas.drawArc(arcBounds, (frame++ * 10) % 360, 270, false, paint);
            // Redrawing the layout calls draw again, which keeps the turning going until running
            // is false.
            layout.postInvalidateDelayed(16);
        } else {
            // At -90 the arc starts at 12 o'clock; percent 0.5 sweeps 150 degrees.
            canvas.drawArc(arcBounds, -90, 300 * percent, false, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
