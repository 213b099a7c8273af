/*
 * URL helpers: reading one query parameter through Android's Uri, and building the MD5 signature
 * sent when requesting replay addresses.
 */
package com.belvenix.util;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 链接工具
 */
public class UrlUtils {

    /**
     * 链接中某个参数的值，没有时为null。例如 ("http://a/b?id=5", "id") 得到 "5"
     */
    public static String getQueryParam(String url, String name) {
        // The value comes back decoded, and when the name repeats, the first value is returned.
        return Uri.parse(url).getQueryParameter(name);
    }

    /**
     * 请求回看地址的签名：时间戳与频道id拼接后的MD5（32位小写十六进制）
     */
    public static String signTimestamp(long timestamp, String channelId) {
        try {
            // The long becomes decimal text joined to the id, so 1500 and "12" sign the text
            // "150012".
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((timestamp + channelId).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
