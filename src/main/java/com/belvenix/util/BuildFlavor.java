/*
 * Fixed feature switches that the rest of the app queries; every method returns a constant true,
 * so all the flavor and invite-code behavior they gate is on.
 */
package com.belvenix.util;

/**
 * 渭南版本的开关
 */
public class BuildFlavor {

    /**
     * 渭南版本（cflag=wntv）
     */
    public static boolean isWeinanFlavor() {
        return true;
    }

    /**
     * 定制版本：专题头部用 item_news_special_header_weinan，直播分享带直播地址
     */
    public static boolean isCustomFlavor() {
        return true;
    }

    /**
     * 登录和第三方绑定时提交邀请码（渭南的登录页显示邀请码输入框）
     */
    public static boolean isCodeLoginEnabled() {
        return true;
    }

    /**
     * 绑定手机页显示邀请码输入框
     */
    public static boolean isShareCodeEnabled() {
        return true;
    }
}
