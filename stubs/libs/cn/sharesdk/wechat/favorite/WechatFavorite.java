// Stand-in for ShareSDK (not served by any registry here): the WechatFavorite platform; sign-in and sharing are host services, not rebuilt.
package cn.sharesdk.wechat.favorite;

import cn.sharesdk.framework.Platform;

public class WechatFavorite extends Platform {
    public static final String NAME = "WechatFavorite";

    public WechatFavorite() {
        super(NAME);
    }
}
