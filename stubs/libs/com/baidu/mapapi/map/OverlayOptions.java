// Stand-in for the Baidu map SDK (not served by any registry here): the description of something to draw on the map; the map is a host service, not rebuilt.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
