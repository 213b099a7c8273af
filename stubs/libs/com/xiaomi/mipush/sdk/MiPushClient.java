// Stand-in for Xiaomi push (not served by any registry here): push is a host service, not rebuilt; binding an account does nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void setUserAccount(Context context, String userAccount, String category) {
    }
}
