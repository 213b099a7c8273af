// Stand-in for ShareSDK (not served by any registry here): the result callbacks of a platform action; sign-in and sharing are host services, not rebuilt.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
