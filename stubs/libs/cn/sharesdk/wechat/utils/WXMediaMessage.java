// Stand-in for ShareSDK Wechat (not served by any registry here): a message from WeChat and its media object; WeChat is a host service, not rebuilt.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
