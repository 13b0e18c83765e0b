// Stand-in for AMap's CameraUpdate: a change to the camera (a new target and/or zoom).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition from) {
        return new CameraPosition(target != null ? target : from.target,
                Float.isNaN(zoom) ? from.zoom : Math.max(3f, Math.min(20f, zoom)),
                from.tilt, from.bearing);
    }
}
