package com.hotel.tourway.ptr.headfoot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Footer of PullRefreshLoadRecyclerView. Reaching it loads the next page while its state is 0;
 * 4 means there is no more data and 5 that the list is empty or the load failed. A footer set to
 * GONE takes no space.
 */
public class LoadMoreView extends View {
    /** Ready to load the next page. */
    public static final int STATE_NORMAL = 0;
    /** The next page is being loaded. */
    public static final int STATE_LOADING = 3;
    /** No more data. */
    public static final int STATE_NO_MORE = 4;
    /** Nothing to show, or the load failed. */
    public static final int STATE_EMPTY = 5;

    private int state = STATE_NORMAL;
    private final int footerHeight;
    private final float dotRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        footerHeight = (int) (48 * density);
        dotRadius = 3 * density;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2 * density);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The recycler view lays out its items whatever their visibility, so a gone footer
        // measures itself to nothing.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                getVisibility() == GONE ? 0 : footerHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float gap = dotRadius * 4;
        switch (state) {
            case STATE_NO_MORE:
                canvas.drawLine(cx - gap * 3, cy, cx + gap * 3, cy, paint);
                break;
            case STATE_EMPTY:
                break;
            case STATE_LOADING:
                step = (step + 1) % 3;
                for (int i = 0; i < 3; i++) {
                    paint.setAlpha(i == step ? 255 : 80);
                    canvas.drawCircle(cx + (i - 1) * gap, cy, dotRadius, paint);
                }
                paint.setAlpha(255);
                postInvalidateDelayed(200);
                break;
            default:
                for (int i = 0; i < 3; i++) {
                    canvas.drawCircle(cx + (i - 1) * gap, cy, dotRadius, paint);
                }
                break;
        }
    }
}
