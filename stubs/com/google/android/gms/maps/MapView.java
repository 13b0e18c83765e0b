// Stand-in for Google Maps' MapView, used by the SupportMapFragment stand-in. It draws no tiles; it
// owns the GoogleMap stand-in and turns touches into map events: a tap clicks a marker, a long
// press is a long click, a drag pans the camera (reported when the finger lifts).
package com.google.android.gms.maps;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class MapView extends FrameLayout {
    private final GoogleMap map;
    private final GestureDetector detector;
    private ImageButton locationButton;
    private float panX;
    private float panY;
    private boolean panning;

    public MapView(Context context) {
        super(context);
        map = new GoogleMap(this);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.onLongPress(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                panning = true;
                panX += dx;
                panY += dy;
                return true;
            }
        });
    }

    GoogleMap map() {
        return map;
    }

    /**
     * Only one-finger drags pan, and the camera moves only when the finger lifts; pinch and
     * double-tap zoom, which Google Maps' view handles, do nothing here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (panning && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            panning = false;
            map.onPanEnd(panX, panY);
            panX = 0;
            panY = 0;
        }
        return true;
    }

    void showLocationButton(boolean show) {
        if (show && locationButton == null) {
            locationButton = new ImageButton(getContext());
            locationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
            locationButton.setOnClickListener(v -> map.onLocationButtonClick());
            addView(locationButton, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        if (locationButton != null) {
            locationButton.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
