package com.hotel.tourway.ptr;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

import java.util.List;

/**
 * RecyclerView with a pull-to-refresh header (RefreshView) above the adapter's items and a
 * load-more footer (LoadMoreView) below them. Pulling the list down past the header's height and
 * letting go calls the adapter's onRefresh; reaching the footer calls its onLoadMore, as long as
 * the footer is in state 0. The screen's listeners set the header back to 0 and the footer to 0
 * (more pages), 4 (no more) or 5 (empty or failed) when the answer comes.
 */
public class PullRefreshLoadRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RefreshView refreshView;
    private final LoadMoreView loadMoreView;
    private final int touchSlop;
    private PullRefreshAdapter adapter;
    private float lastY;
    private float downY;
    private boolean pulling;

    public PullRefreshLoadRecyclerView(Context context) {
        this(context, null);
    }

    public PullRefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshView = new RefreshView(context);
        loadMoreView = new LoadMoreView(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && isAtEnd()) {
                    loadMore();
                }
            }
        });
    }

    public RefreshView getRefreshView() {
        return refreshView;
    }

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    /**
     * Shows the adapter's items between the header and the footer.
     */
    public void setAdapter(PullRefreshAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            // The header and the footer take a whole row of a grid.
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup itemLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Adapter wrapper = getAdapter();
                    if (!(wrapper instanceof WrapAdapter)) {
                        return itemLookup.getSpanSize(position);
                    }
                    if (position == 0 || position == wrapper.getItemCount() - 1) {
                        return grid.getSpanCount();
                    }
                    return itemLookup.getSpanSize(position - 1);
                }
            });
        }
    }

    /**
     * Pulling down while the list is at its top opens the header instead of scrolling; the
     * items under the finger then get a cancel, so the pull is no click.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (adapter == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                downY = lastY;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (refreshView.getState() != RefreshView.STATE_REFRESHING && isAtTop()
                        && (dy > 0 || refreshView.getVisibleHeight() > 0)) {
                    refreshView.onMove(dy / 2);
                    if (refreshView.getVisibleHeight() > 0) {
                        if (!pulling) {
                            pulling = true;
                            dispatchCopy(e, MotionEvent.ACTION_CANCEL);
                        }
                        return true;
                    }
                }
                if (pulling) {
                    // The header is folded again: the list scrolls from here as if touched anew.
                    pulling = false;
                    dispatchCopy(e, MotionEvent.ACTION_DOWN);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                boolean wasPulling = pulling;
                pulling = false;
                if (refreshView.release()) {
                    adapter.onRefresh(this, refreshView);
                } else if (downY - e.getRawY() > touchSlop && isAtEnd()) {
                    // A list shorter than the screen never scrolls, so a push up on it loads too.
                    loadMore();
                }
                if (wasPulling) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (refreshView.getState() != RefreshView.STATE_REFRESHING) {
                    refreshView.setState(RefreshView.STATE_NORMAL);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void dispatchCopy(MotionEvent e, int action) {
        MotionEvent copy = MotionEvent.obtain(e);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    private boolean isAtTop() {
        // A folded header has no height, so the scroll offset, estimated from the first item
        // with height, is never 0: the header at the top edge also means the top.
        return !canScrollVertically(-1)
                || (refreshView.getParent() == this && refreshView.getTop() >= getPaddingTop());
    }

    private boolean isAtEnd() {
        return loadMoreView.getParent() == this;
    }

    private void loadMore() {
        if (adapter == null || adapter.getItemCount() == 0
                || loadMoreView.getState() != LoadMoreView.STATE_NORMAL
                || refreshView.getState() == RefreshView.STATE_REFRESHING) {
            return;
        }
        loadMoreView.setState(LoadMoreView.STATE_LOADING);
        adapter.onLoadMore(this, loadMoreView);
    }

    /**
     * Base of the lists shown in a PullRefreshLoadRecyclerView. Positions are the adapter's own;
     * the header and the footer are added around them.
     */
    public abstract static class PullRefreshAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements View.OnClickListener {

        public abstract void onRefresh(PullRefreshLoadRecyclerView recyclerView, RefreshView refreshView);

        public abstract void onLoadMore(PullRefreshLoadRecyclerView recyclerView, LoadMoreView loadMoreView);
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }

    /**
     * Puts the header at position 0 and the footer after the last item, and passes every other
     * position, one less, to the screen's adapter.
     */
    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final PullRefreshAdapter inner;

        WrapAdapter(PullRefreshAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                View view = viewType == TYPE_HEADER ? refreshView : loadMoreView;
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FixedHolder(view);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof FixedHolder)) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (!(holder instanceof FixedHolder)) {
                inner.onBindViewHolder(holder, position - 1, payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.registerAdapterDataObserver(observer);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.unregisterAdapterDataObserver(observer);
        }

        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + 1 + i, toPosition + 1 + i);
                }
            }
        };
    }
}
