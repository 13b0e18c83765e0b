/*
 * Inflates the point page and routes all three step buttons to this fragment, which advances the
 * prompt by swapping which container is visible.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotel.tourway.R;

/**
 * Three-step prompt. The wifi button leads to the location step, the location button to the camera
 * step, and the camera button pops the back stack.
 */
public class PointPageFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Looked up once in findViews; onClick relies on them, which is why onCreateView runs
     * findViews before wiring the buttons.
     */
    private View wifiContainer, locationContainer, cameraContainer;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.point_page, container, false);

        findViews(view);
        setClickListeners(view);

        return view;
    }

    private void findViews(View view) {
        wifiContainer = view.findViewById(R.id.point_wifi_container);
        locationContainer = view.findViewById(R.id.point_location_container);
        cameraContainer = view.findViewById(R.id.point_camera_container);

    }

    private void setClickListeners(View view) {
        view.findViewById(R.id.point_wifi_btn).setOnClickListener(this);
        view.findViewById(R.id.point_location_btn).setOnClickListener(this);
        view.findViewById(R.id.point_camera_btn).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        // Each step hides its own container and shows the next one; which container is visible at
        // the start comes from the layout, not from this code.
        switch (view.getId()) {
            case R.id.point_wifi_btn:
                wifiContainer.setVisibility(View.GONE);
                locationContainer.setVisibility(View.VISIBLE);
                break;

            case R.id.point_location_btn:
                locationContainer.setVisibility(View.GONE);
                cameraContainer.setVisibility(View.VISIBLE);
                break;

            case R.id.point_camera_btn:
                // Pops immediately rather than queuing the transaction, so the prompt closes at
                // once.
                getFragmentManager().popBackStackImmediate();
                break;
        }
    }
}
