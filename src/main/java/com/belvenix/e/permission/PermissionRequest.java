/*
 * Requests Android runtime permissions through a builder: with() wraps an Activity, permissions()
 * and callback() store the request, and request() runs it. Below API 23, or when every listed
 * permission is already held, the callback's onGranted() runs at once. Otherwise only the missing
 * permissions are sent to the host with a fresh request code, and the callback is kept in a static
 * map under that code. The host must forward its own onRequestPermissionsResult to the static
 * method of the same name, which looks up, removes and invokes that callback.
 */
package com.belvenix.e.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Android 6.0+ 运行时权限快速请求工具
 */
public class PermissionRequest {

    /** 请求将会在这个host对象中进行 */
    private Object host;
    /** 需要请求的运行时权限列表 */
    private String[] permissions;
    /** 请求后的结果回调 */
    private PermissionCallback callback;

    /**
     * Static counter shared by all instances; the first request that needs a dialog gets code 1,
     * the next 2, and so on.
     */
    private static int requestCode;

    /**
     * Keyed by request code and static, so entries outlive the PermissionRequest that made them;
     * the result arrives later through the static handler.
     */
    private static SparseArray<PermissionCallback> callbacks = new SparseArray<>();

    private PermissionRequest(Object host) {
        this.host = host;
    }

    /**
     * 将请求附着到Activity中
     * @param activity 将要请求权限的Activity
     * @return PermissionRequest
     */
    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    /**
     * 设置要请求的权限
     * @param permissions 权限
     * @return PermissionRequest
     */
    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * 设置权限请求结果的回调
     * @param callback 请求结果回调
     * @return PermissionRequest
     */
    public PermissionRequest callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionRequest setCallback(PermissionCallback callback) {
        return callback(callback);
    }

    /**
     * 开始请求权限
     */
    public void request() {
        // Before Android 6.0 permissions are granted at install time, so onGranted() is reported
        // without checking anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }

        // A Fragment host resolves to its Activity, which is null if the fragment is detached; a
        // null result for any host makes this method throw.
        Activity activity = resolveActivity(host);
        if (activity == null) {
            throw new IllegalArgumentException(host.getClass().getName() + " is not supported");
        }

        // Precondition: permissions() must have been called first, since iterating a null array
        // throws NullPointerException.
        List<String> deniedPermissions = findDeniedPermissions(activity, permissions);
        // An empty permissions array also lands here, so it reports granted without asking the
        // user.
        if (deniedPermissions.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            // Example: asking for CAMERA and RECORD_AUDIO with CAMERA already held sends only
            // RECORD_AUDIO, under the next code such as 3.
            int requestCode = nextRequestCode();
            String[] deniedArray = new String[deniedPermissions.size()];
            deniedPermissions.toArray(deniedArray);
            dispatchRequest(host, deniedArray, requestCode);
            // Stored under the same code passed to the host so the static handler can match the
            // result back to this callback.
            callbacks.put(requestCode, callback);
        }
    }

    /**
     * 权限请求结果处理，必须在Activity或者Fragment的onRequestPermissionsResult()方法中调用
     * @param requestCode 请求时所使用的requestCode
     * @param permissions 请求时传入的permissions
     * @param grantResults 权限请求结果
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes not in the map, such as results of requests made elsewhere in the same host, are
        // ignored.
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        // Removing the entry first means a repeated delivery for the same code finds nothing and
        // returns early.
        callbacks.remove(requestCode);

        // Reports granted only if every result is PERMISSION_GRANTED. An empty grantResults array
        // counts as denied.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    /**
     * Only reached from request() after the API 23 check, which is why the M-level annotation is
     * enough.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void dispatchRequest(Object host, String[] deniedPermissions, int requestCode) {
        if (host instanceof Activity) {
            ((Activity) host).requestPermissions(deniedPermissions, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(deniedPermissions, requestCode);
        }
    }

    /**
     * Uses ContextCompat so the check works on the support library's supported API range; the
     * returned list keeps the input order.
     */
    private static List<String> findDeniedPermissions(Context context, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    private static Activity resolveActivity(Object host) {
        if (host != null) {
            if (host instanceof Activity) {
                return ((Activity) host);
            } else if (host instanceof Fragment) {
                // Returns null while the fragment is not attached, which request() turns into an
                // IllegalArgumentException.
                return ((Fragment) host).getActivity();
            }
        }
        return null;
    }

    private static int nextRequestCode() {
        // Pre-increment, so code 0 is never handed out.
        return ++requestCode;
    }

}
