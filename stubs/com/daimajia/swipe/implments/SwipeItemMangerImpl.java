// Stand-in for AndroidSwipeLayout's item manager (the library's own spelling): binds each row's
// SwipeLayout to its position and keeps at most one row open; opening a row closes the others.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.HashSet;
import java.util.Set;

public class SwipeItemMangerImpl {
    private final BaseSwipeAdapter adapter;
    private final Set<SwipeLayout> shown = new HashSet<>();
    private int openPosition = -1;

    public SwipeItemMangerImpl(BaseSwipeAdapter adapter) {
        this.adapter = adapter;
    }

    /** Binds the row view's SwipeLayout to position; a reused row shows that position's state. */
    public void bindView(View view, final int position) {
        int id = adapter.getSwipeLayoutResourceId(position);
        View found = view.findViewById(id);
        if (!(found instanceof SwipeLayout)) {
            return;
        }
        final SwipeLayout layout = (SwipeLayout) found;
        Object old = layout.getTag(id);
        if (old instanceof SwipeLayout.SwipeListener) {
            layout.removeSwipeListener((SwipeLayout.SwipeListener) old);
        }
        SwipeLayout.SwipeListener listener = new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout l) {
                closeAllExcept(l);
            }

            @Override
            public void onOpen(SwipeLayout l) {
                openPosition = position;
                shown.add(l);
            }

            @Override
            public void onClose(SwipeLayout l) {
                if (openPosition == position) {
                    openPosition = -1;
                }
                shown.remove(l);
            }
        };
        layout.setTag(id, listener);
        layout.addSwipeListener(listener);
        if (openPosition == position) {
            shown.add(layout);
            layout.post(layout::open);
        } else {
            shown.remove(layout);
            layout.close();
        }
    }

    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : new HashSet<>(shown)) {
            if (s != layout) {
                s.close();
            }
        }
    }

    /** Forgets a row (its item is being removed): it no longer counts as shown or open. */
    public void removeShownLayouts(SwipeLayout layout) {
        if (shown.remove(layout) && layout.getOpenStatus() != SwipeLayout.Status.Close) {
            openPosition = -1;
        }
    }

    public void closeAllItems() {
        openPosition = -1;
        for (SwipeLayout s : new HashSet<>(shown)) {
            s.close();
        }
        shown.clear();
    }
}
