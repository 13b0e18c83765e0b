// Stand-in for TuSDK's navigation back button (usable in layouts): a text button with a title,
// which is its accessibility description.
package org.lasque.tusdk.core.view.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TuSdkNavigatorBackButton extends Button {
    public TuSdkNavigatorBackButton(Context context) {
        super(context);
    }

    public TuSdkNavigatorBackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setContentDescription(title);
    }
}
