// Stand-in for TuSDK's editable image view contract: turn and mirror changes.
package org.lasque.tusdk.core.view;

public interface TuSdkTouchImageViewInterface {
    enum LsqImageChangeType {
        TypeImageChangeTurnLeft, TypeImageChangeTurnRight,
        TypeImageChangeMirrorHorizontal, TypeImageChangeMirrorVertical
    }

    boolean isInAnimation();

    void changeImageAnimation(LsqImageChangeType type);
}
