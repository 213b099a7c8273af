// Stand-in for ShareSDK (not served by any registry here): one sign-in/share platform; sign-in is a host service, not rebuilt, so authorize and showUser report failure.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        reportFailure(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        reportFailure(ACTION_USER_INFOR);
    }

    private void reportFailure(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                l.onError(this, action, new IllegalStateException(name + " sign-in is not available here")));
    }
}
