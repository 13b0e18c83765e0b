package com.hotel.tourway.ptr.headfoot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Header of PullRefreshLoadRecyclerView. Its height follows the pull; past the refresh height a
 * release starts the refresh, and setState(0) folds it away again.
 */
public class RefreshView extends View {
    /** Folded away, nothing going on. */
    public static final int STATE_NORMAL = 0;
    /** Being pulled, not far enough to refresh. */
    public static final int STATE_PULL = 1;
    /** Pulled far enough: releasing now refreshes. */
    public static final int STATE_RELEASE = 2;
    /** Refresh running, held at the refresh height. */
    public static final int STATE_REFRESHING = 3;

    private int state = STATE_NORMAL;
    private int visibleHeight;
    private final int refreshHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int angle;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        refreshHeight = (int) (60 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.GRAY);
    }

    public int getState() {
        return state;
    }

    /**
     * 0 folds the header away; 3 holds it open at the refresh height.
     */
    public void setState(int state) {
        this.state = state;
        if (state == STATE_REFRESHING) {
            setVisibleHeight(refreshHeight);
        } else if (state == STATE_NORMAL) {
            setVisibleHeight(0);
        }
        invalidate();
    }

    public int getVisibleHeight() {
        return visibleHeight;
    }

    /**
     * Grows or shrinks the header by delta pixels while it is pulled.
     */
    public void onMove(float delta) {
        if (state == STATE_REFRESHING) {
            return;
        }
        setVisibleHeight(Math.max(0, (int) (visibleHeight + delta)));
        state = visibleHeight >= refreshHeight ? STATE_RELEASE : (visibleHeight > 0 ? STATE_PULL : STATE_NORMAL);
    }

    /**
     * Called when the finger lifts. Returns true when this starts a refresh.
     */
    public boolean release() {
        if (state == STATE_RELEASE) {
            setState(STATE_REFRESHING);
            return true;
        }
        if (state != STATE_REFRESHING) {
            setState(STATE_NORMAL);
        }
        return false;
    }

    private void setVisibleHeight(int height) {
        if (height != visibleHeight) {
            visibleHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), visibleHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (visibleHeight <= 0) {
            return;
        }
        float radius = Math.min(refreshHeight, visibleHeight) / 4f;
        float cx = getWidth() / 2f;
        float cy = visibleHeight - refreshHeight / 2f;
        if (cy < radius + paint.getStrokeWidth()) {
            cy = radius + paint.getStrokeWidth();
        }
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (state == STATE_REFRESHING) {
            angle = (angle + 10) % 360;
            canvas.drawArc(arcBounds, angle, 270, false, paint);
            postInvalidateDelayed(16);
        } else {
            float sweep = 300f * Math.min(1f, visibleHeight / (float) refreshHeight);
            canvas.drawArc(arcBounds, -90, sweep, false, paint);
        }
    }
}
