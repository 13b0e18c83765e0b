// Stand-in for TuSDK's component helper: presents a component fragment over the host activity
// (which must be a support FragmentActivity), on the back stack so Back closes it.
package org.lasque.tusdk.modules.components;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import org.lasque.tusdk.impl.activity.TuFragment;

public class TuSdkHelperComponent {
    private final Activity activity;

    public TuSdkHelperComponent(Activity activity) {
        this.activity = activity;
    }

    public void presentModalNavigationActivity(TuFragment fragment) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, TuFragment.BACK_STACK_NAME)
                .addToBackStack(TuFragment.BACK_STACK_NAME)
                .commitAllowingStateLoss();
    }
}
