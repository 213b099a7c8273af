// Stand-in for the Baidu map SDK (not served by any registry here): a point by latitude and longitude; the map is a host service, not rebuilt.
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
