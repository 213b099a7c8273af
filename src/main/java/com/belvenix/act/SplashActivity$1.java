package com.belvenix.act;

import com.belvenix.e.permission.PermissionCallback;

/**
 * Sends the permission result to the splash activity's grant or deny handler.
 */
class SplashActivity$1 implements PermissionCallback {
    final SplashActivity this$0;

    SplashActivity$1(SplashActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onGranted() {
        this.this$0.onPermissionsGranted();
    }

    @Override
    public void onDenied() {
        this.this$0.onPermissionsDenied();
    }
}
