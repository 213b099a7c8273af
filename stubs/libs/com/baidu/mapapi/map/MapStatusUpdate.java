// Stand-in for the Baidu map SDK (not served by any registry here): a change of the map's zoom or centre; the map is a host service, not rebuilt.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    final Float zoom;
    final LatLng target;

    MapStatusUpdate(Float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}
