// Stand-in for ShareSDK (not served by any registry here): the SinaWeibo platform; sign-in and sharing are host services, not rebuilt.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
