// Stand-in for the Baidu map SDK (not served by any registry here): something drawn on the map; the map is a host service, not rebuilt.
package com.baidu.mapapi.map;

public abstract class Overlay {
    int zIndex;
}
