// Stand-in for ShareSDK (not served by any registry here): the WechatMoments platform; sign-in and sharing are host services, not rebuilt.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
