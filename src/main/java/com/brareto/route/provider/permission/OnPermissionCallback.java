package com.brareto.route.provider.permission;

/**
 * Result of one permission request: exactly one of the two is called.
 */
public interface OnPermissionCallback {

    void onPermissionGranted();

    void onPermissionDenied();
}
