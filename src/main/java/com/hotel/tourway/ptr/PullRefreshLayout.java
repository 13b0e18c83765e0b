/*
 * Lays out one content view shifted down by offset and draws the RefreshDrawable in the gap above
 * it. Touches first reach onInterceptTouchEvent, which takes over the gesture once the content is
 * at its top and the finger has moved down by more than the touch slop; onTouchEvent then turns
 * the pull into offset and percent, and on release either starts the refresh or closes the gap.
 * setRefreshing pins offset to refreshDistance or 0 and starts or stops the drawable, and
 * setOffset relayouts and redraws after each change.
 */
package com.hotel.tourway.ptr;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container of one content view. When the content is at its top, pulling it down
 * opens a gap in which the RefreshDrawable is drawn; letting go past the refresh distance starts
 * the refresh and calls the OnRefreshListener. setRefreshing(false) closes the gap again.
 */
public class PullRefreshLayout extends ViewGroup {
    /**
     * System touch slop in pixels; a downward move must exceed it before a drag starts, and it is
     * also subtracted from the pull distance.
     */
    private final int touchSlop;
    /**
     * 64 dp in pixels, for example 128 on a density-2 screen; a release at or past it starts a
     * refresh, and the gap is capped at twice this value.
     */
    private final int refreshDistance;
    private View target;
    private RefreshDrawable refreshDrawable;
    /**
     * Kept so that a drawable set later still receives the colors; null until setColorSchemeColors
     * runs.
     */
    private int[] colors;
    private OnRefreshListener listener;
    private boolean refreshing;
    /**
     * True from the moment a downward move passes the slop until UP or CANCEL ends the gesture.
     */
    private boolean beingDragged;
    /**
     * Y of the last DOWN, or of the latest event while drags are refused; the pull is measured
     * from this point.
     */
    private float initialY;
    /**
     * Current gap in pixels between the padding top and the content's top edge; 0 when closed.
     */
    private int offset;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setColorSchemeColors(int... colors) {
        this.colors = colors;
        if (refreshDrawable != null) {
            refreshDrawable.setColorSchemeColors(colors);
        }
    }

    /**
     * Stops and detaches the old drawable first, so its animation ends and its invalidations no
     * longer reach this view; a new drawable joins a refresh that is already running by starting
     * at once.
     */
    public void setRefreshDrawable(RefreshDrawable drawable) {
        if (refreshDrawable != null) {
            refreshDrawable.stop();
            refreshDrawable.setCallback(null);
        }
        refreshDrawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            drawable.setColorSchemeColors(colors);
            if (refreshing) {
                drawable.start();
            }
        }
        invalidate();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows or ends the refresh; the listener is not called.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshDrawable != null) {
            if (refreshing) {
                refreshDrawable.setPercent(1f);
                refreshDrawable.start();
            } else {
                refreshDrawable.stop();
                refreshDrawable.setPercent(0f);
            }
        }
        // While refreshing, the gap is held at exactly refreshDistance, whatever distance the pull
        // had reached.
        setOffset(refreshing ? refreshDistance : 0);
    }

    /**
     * Only child 0 is measured, laid out and checked for scrolling; the reference is kept once
     * found.
     */
    private View getTarget() {
        if (target == null && getChildCount() > 0) {
            target = getChildAt(0);
        }
        return target;
    }

    /**
     * Calls requestLayout as well as invalidate, since onLayout reads offset to place the content.
     */
    private void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getTarget();
        if (child != null) {
            // The content fills the padded area exactly; offset only moves it, so while pulled its
            // bottom extends below this view by offset pixels.
            child.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getTarget();
        if (child != null) {
            int top = getPaddingTop() + offset;
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
                    top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, over the strip from the padding top down to the content's top;
        // nothing is drawn while offset is 0.
        super.dispatchDraw(canvas);
        if (refreshDrawable != null && offset > 0) {
            refreshDrawable.setBounds(0, getPaddingTop(), getWidth(), getPaddingTop() + offset);
            refreshDrawable.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(android.graphics.drawable.Drawable who) {
        // Needed because the drawable's callback is this view: invalidateDrawable redraws only for
        // drawables this method accepts.
        return who == refreshDrawable || super.verifyDrawable(who);
    }

    private boolean canChildScrollUp() {
        View child = getTarget();
        // canScrollVertically(-1) is true while the content can still scroll toward its top, that
        // is, while it is not yet at its top.
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Leaves the gesture to the content when disabled, during a refresh, or while the content
        // isn't at its top; initialY still follows the finger, so once the content reaches its top
        // a later pull is measured from there rather than from the original DOWN.
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            initialY = ev.getY();
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move larger than the slop counts; upward moves never start a
                // drag.
                if (ev.getY() - initialY > touchSlop) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Returning true takes the gesture over: the content receives CANCEL and the following
        // events go to onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when the content takes no touches itself.
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    // Starts a drag here too, under the same top-of-content and slop checks as the
                    // intercept path.
                    if (canChildScrollUp() || ev.getY() - initialY <= touchSlop) {
                        break;
                    }
                    beingDragged = true;
                }
                // Half the movement beyond the slop, never negative. With a slop of 16 px and the
                // finger 300 px below initialY: (300 - 16) / 2 = 142.
                int pulled = (int) Math.max(0, (ev.getY() - initialY - touchSlop) / 2);
                if (refreshDrawable != null) {
                    // percent is not clamped and can pass 1: 142 / 128 is about 1.11 on a
                    // density-2 screen.
                    refreshDrawable.setPercent(pulled / (float) refreshDistance);
                }
                // The gap is capped at twice refreshDistance, 256 px in the same example, so a 142
                // px pull is kept as it is.
                setOffset(Math.min(pulled, refreshDistance * 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    break;
                }
                beingDragged = false;
                // Only an UP at or beyond refreshDistance refreshes; a CANCEL always closes the
                // gap, however far the content was pulled.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= refreshDistance) {
                    // Runs before the listener, so the refresh state is already shown when
                    // onRefresh is called; the gap stays open until setRefreshing(false) is
                    // called, since nothing here closes it.
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setRefreshing(false);
                }
                break;
        }
        // Claims every event so that the gesture keeps arriving here, even moves that don't yet
        // form a drag.
        return true;
    }

    /**
     * Called only after a user releases a pull past refreshDistance, never from setRefreshing.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
