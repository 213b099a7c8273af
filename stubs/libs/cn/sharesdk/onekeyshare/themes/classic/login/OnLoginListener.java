// Stand-in for ShareSDK OnekeyShare (not served by any registry here): the sign-in page's listener; sign-in and sharing are host services, not rebuilt.
package cn.sharesdk.onekeyshare.themes.classic.login;

import java.util.HashMap;

public interface OnLoginListener {
    boolean onLogin(String platform, HashMap<String, Object> res);

    int loginStatus(int status);

    boolean onRegister(UserInfo info);
}
