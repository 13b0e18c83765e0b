// Stand-in for AMap's MapView. The real view renders with a native engine that never loads on a
// JVM; this one draws no tiles. It owns the AMap stand-in, forwards the lifecycle to it (the
// my-location layer is active while resumed) and turns touches into map events: a tap clicks a
// marker or the map, a long press is a long click, a drag pans the camera.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class MapView extends FrameLayout {
    private AMap map;
    private ImageButton locationButton;
    private GestureDetector detector;
    private boolean panning;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                getMap().onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                getMap().onLongPress(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                panning = true;
                getMap().onPan(dx, dy, false);
                return true;
            }
        });
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap().restore(savedInstanceState);
    }

    public void onResume() {
        getMap().setResumed(true);
    }

    public void onPause() {
        getMap().setResumed(false);
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            getMap().save(outState);
        }
    }

    public void onDestroy() {
        getMap().destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (panning && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            panning = false;
            getMap().onPan(0, 0, true);
        }
        return true;
    }

    void showLocationButton(boolean show) {
        if (show && locationButton == null) {
            locationButton = new ImageButton(getContext());
            locationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
            locationButton.setOnClickListener(v -> getMap().onLocationButtonClick());
            addView(locationButton, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        if (locationButton != null) {
            locationButton.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
