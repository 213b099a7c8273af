package com.belvenix.e.permission;

/**
 * 权限请求结果的回调
 */
public interface PermissionCallback {

    /** 权限请求被允许 */
    void onGranted();
    /** 权限请求被拒绝 */
    void onDenied();

}
