package com.hotel.tourway.utils;

import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ScrollView;

public class ViewUtil {

    /**
     * The y offset of the field inside its ScrollView: the tops of the field and of each parent
     * below the ScrollView, added up.
     */
    public static int getScrollOffset(EditText editText) {
        int offset = 0;
        View view = editText;
        while (view != null) {
            offset += view.getTop();
            ViewParent parent = view.getParent();
            if (!(parent instanceof View) || parent instanceof ScrollView) {
                break;
            }
            view = (View) parent;
        }
        return offset;
    }

}
