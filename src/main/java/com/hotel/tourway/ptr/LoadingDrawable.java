package com.hotel.tourway.ptr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A RefreshDrawable of three dots: they grow as the content is pulled down, and light up in turn
 * while the refresh runs.
 */
public class LoadingDrawable extends RefreshDrawable {

    public LoadingDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.height() <= 0) {
            return;
        }
        float radius = 4 * density * (running ? 1f : percent);
        float gap = 14 * density;
        int alpha = paint.getAlpha();
        for (int i = 0; i < 3; i++) {
            if (running) {
                paint.setAlpha((frame / 10) % 3 == i ? alpha : alpha / 3);
            }
            canvas.drawCircle(b.exactCenterX() + (i - 1) * gap, b.exactCenterY(), radius, paint);
        }
        paint.setAlpha(alpha);
        if (running) {
            frame++;
            layout.postInvalidateDelayed(16);
        }
    }
}
