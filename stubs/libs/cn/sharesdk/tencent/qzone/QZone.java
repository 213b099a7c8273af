// Stand-in for ShareSDK (not served by any registry here): the QZone platform; sign-in and sharing are host services, not rebuilt.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
