/*
 * Abstract holder for a component type number, a title string resource id and the TuSdk helper
 * component that presents the editor.
 */
package com.hotel.tourway.photoedit;

import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

/*
 * 组件 基类
 * */

public abstract class BaseComponent {

    public int componentType;
    public int titleResId;
    public TuSdkHelperComponent component;

    public BaseComponent(int componentType, int resId) {
        this.componentType = componentType;
        titleResId = resId;
    }

}
