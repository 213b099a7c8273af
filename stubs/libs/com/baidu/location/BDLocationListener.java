// Stand-in for the Baidu location SDK (not served by any registry here): receives location results; locating is a host service, not rebuilt.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
