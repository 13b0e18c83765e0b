// Stand-in for TuSDK's component fragment: its view is the root layout (found views are looked up
// by id name), clicks go to dispatcherViewClick, and dismissActivityWithAnim closes the component
// (it is shown over its host activity by TuSdkHelperComponent).
package org.lasque.tusdk.impl.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TuFragment extends Fragment {
    public static final String BACK_STACK_NAME = "TuSdkComponent";

    private int rootViewLayoutId;
    private ViewGroup rootView;

    public void setRootViewLayoutId(int layoutId) {
        rootViewLayoutId = layoutId;
    }

    public int getRootViewLayoutId() {
        return rootViewLayoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = rootViewLayoutId != 0 ? inflater.inflate(rootViewLayoutId, container, false) : null;
        if (view instanceof ViewGroup) {
            rootView = (ViewGroup) view;
        } else {
            rootView = new FrameLayout(inflater.getContext());
            if (view != null) {
                rootView.addView(view);
            }
        }
        // The component covers its host and keeps touches from reaching the screen below.
        rootView.setClickable(true);
        loadView(rootView);
        return rootView;
    }

    protected void loadView(ViewGroup view) {
    }

    protected void dispatcherViewClick(View v) {
    }

    /** The view whose id has this resource name in the app's package, or null. */
    public View getViewById(String idName) {
        if (rootView == null || getActivity() == null) {
            return null;
        }
        int id = getResources().getIdentifier(idName, "id", getActivity().getPackageName());
        return id == 0 ? null : rootView.findViewById(id);
    }

    public boolean equalViewIds(View a, View b) {
        return a != null && b != null && a.getId() != View.NO_ID && a.getId() == b.getId();
    }

    /** No wait dialog is ever shown by the stand-in, so there is nothing to hide. */
    public void hubDismissRightNow() {
    }

    public void dismissActivityWithAnim() {
        FragmentManager fm = getFragmentManager();
        if (fm != null && isAdded()) {
            fm.popBackStack(BACK_STACK_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
