// Stand-in for ShareSDK Wechat (not served by any registry here): the app-extend media object of a WeChat message; WeChat is a host service, not rebuilt.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
